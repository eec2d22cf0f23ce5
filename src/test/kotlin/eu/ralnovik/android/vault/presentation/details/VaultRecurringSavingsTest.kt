/*
 * Tests a vault's details screen, reached the way the app reaches it: HomeFragment's vault list is
 * tapped and the intent it starts is replayed into VaultDetailsActivity. A MockWebServer on port
 * 8765 records every request body in the shared sent list and answers from a per-test override
 * first, falling back to a default vault v1. That vault holds 5 of 100 and has monthly plan rs1.
 * Tests drive the Compose screens through their semantics trees: waitForTexts polls until text
 * appears, and clickOn fires a node's click action after a one-second clock advance. waitForQuery
 * then finds the mutation the server received. Every test must call openDetails first, because it
 * installs the dispatcher and starts the server.
 */
package eu.ralnovik.android.vault.presentation.details

import android.os.Looper
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import app.vault.ui.VaultDetailsEventObserver
import eu.ralnovik.android.R
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import home.HomeFragment
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.scheduler.SchedulerDayChangeLambda
import app.scheduler.SchedulerDayTypeLambda
import app.scheduler.SchedulerResultLambda
import eu.ralnovik.android.scheduler.SchedulerFragment
import solravik.ui.RecurrenceFrequency
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import java.util.Locale

/**
 * A vault's details from the wealth tab's vault list: VaultDetailsActivity shows the vault the API
 * (a local server at the configured URL) lists; its recurring-savings sheets and its rename sheet
 * send their mutations there. The vault is short of its goal: a reached goal shows the goal dialog, whose confetti rain
 * without end (the looper never idles).
 */
@RunWith(RobolectricTestRunner::class)
class VaultRecurringSavingsTest {
    /**
     * Started by openDetails, so each test gets it running only after its dispatcher is set.
     */
    private val server = MockWebServer()
    /**
     * Every request body, in arrival order. It is written on the server's thread and read by
     * waitForQuery, hence the locks on both sides.
     */
    private val sent = mutableListOf<JSONObject>()

    @After
    fun tearDown() = server.shutdown()

    /** [answer] gives the server's answer to a request first; null leaves it to the vault list below. */
    private fun openDetails(answer: (JSONObject) -> String? = { null }): VaultDetailsActivity {
        // The body is recorded before the answer is chosen, so overridden requests are recorded
        // too.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val json = JSONObject(request.body.readUtf8())
                synchronized(sent) { sent += json }
                // A non-null override wins. Otherwise the vault list gets the default vault with
                // plan rs1, and every other query gets {"data":{}}.
                val body = answer(json) ?: if (json.getString("query").contains("Vault_ListVault")) {
                    """{"data":{"me":{"id":"u1","vaults":[{"id":"v1","name":"Bike","color":"#FF0000","balance":{"value":5.0},"goal":{"value":100.0},
                    "recurringSaving":{"id":"rs1","rule":"FREQ=MONTHLY;BYMONTHDAY=5","amount":{"value":10.0}}}]}}}"""
                } else {
                    """{"data":{}}"""
                }
                return MockResponse().setBody(body)
            }
        }
        // Fixed port; tearDown shuts the server down so the next test can bind it again.
        server.start(8765)
        // the wealth tab lists the vaults; tapping the vault's row opens its details
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the home fragment synchronously, so its views exist before polling
        // starts.
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment()).commitNow()
        val deadline = System.currentTimeMillis() + 10_000
        var row: View? = null
        // Polls for up to 10 s until the vault list has laid out its first row; a view holder
        // exists only once the row is bound.
        while (row == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // a frame: the pager lays out its page, the list its rows
            Thread.sleep(20)
            row = home.findViewById<RecyclerView>(R.id.rvVault)?.findViewHolderForAdapterPosition(0)?.itemView
        }
        // The click starts the details activity for a result; Robolectric records the intent
        // instead of launching the activity.
        row!!.performClick()
        // Builds the details activity from that recorded intent, so it gets the same extras the
        // home screen put there.
        return Robolectric.buildActivity(VaultDetailsActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
    }

    /** Waits until a Compose view under [root] shows [text]; returns that view's semantics root. */
    private fun waitForText(root: () -> View?, text: String): SemanticsNode = waitForTexts(root, "\"$text\"") { text in it }

    /**
     * Up to 10 s of polling: fully idle the main looper, sleep 20 ms, then read the first
     * ComposeView's unmerged semantics tree. The unmerged tree keeps each Text node separate, so
     * texts can list them one by one.
     */
    private fun waitForTexts(root: () -> View?, what: String, shown: (List<String>) -> Boolean): SemanticsNode {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            // The ComposeView's first child is its Compose host, which exposes the semantics
            // owner; root() is evaluated again each round because sheets appear later.
            val node = findComposeView(root())?.let { (it.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode }
            if (node != null && shown(texts(node))) return node
        }
        // what only names the text in the failure message.
        throw AssertionError("no $what shown")
    }

    private fun clickOn(node: SemanticsNode, text: String) {
        // A safe click ignores taps in the first second of the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // all() lists a node before its children, so last picks the innermost clickable node whose
        // subtree shows the text rather than an enclosing container. last throws if no node
        // matches.
        val target = all(node).last { it.config.getOrNull(SemanticsActions.OnClick) != null && text in texts(it) }
        // Invokes the click action directly instead of sending touch events.
        target.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Polls for up to 10 s, idling the looper between checks, for the first recorded request whose
     * query text contains name.
     */
    private fun waitForQuery(name: String): JSONObject {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // Returns from inside the lock's result; the lock is held only while the list is
            // searched.
            synchronized(sent) { sent.firstOrNull { it.getString("query").contains(name) } }?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("$name never reached the server")
    }

    @Test
    fun openingAVaultShowsItsDetailsFromTheServer() {
        val activity = openDetails()
        waitForText({ activity.window.decorView }, "Bike")
    }

    @Test
    fun settingUpRecurringSavingsSendsThePlanToTheServer() {
        val activity = openDetails()
        waitForText({ activity.window.decorView }, "Bike")
        val details = activity.supportFragmentManager.fragments.filterIsInstance<VaultDetailsFragment>().single()
        // Sends the action straight to the fragment's event observer, as if the view model had
        // emitted it.
        VaultDetailsEventObserver(details).onChanged(VaultDetailsViewModel.Action.SetupRecurringSavings("v1"))
        val label = activity.getString(R.string.common_validate)
        // Read again on each poll, so the sheet's decor view is found once the dialog is shown.
        val sheet = { (details.childFragmentManager.findFragmentByTag("VaultRecurringSavingsEditFragment") as DialogFragment).dialog?.window?.decorView }
        clickOn(waitForText(sheet, label), label)

        val variables = waitForQuery("Vault_SetupRecurringSavings").getJSONObject("variables")
        assertEquals("v1", variables.getString("vaultId"))
        // Only the shape of the rule is checked, since the sheet chooses the default plan.
        assertTrue(variables.getJSONObject("recurringSavingInformation").getString("rule").startsWith("FREQ="))
    }

    @Test
    fun untogglingRecurringSavingsRemovesThemOnTheServer() {
        val activity = openDetails()
        waitForText({ activity.window.decorView }, "Bike")
        val details = activity.supportFragmentManager.fragments.filterIsInstance<VaultDetailsFragment>().single()
        // Editing an existing plan first opens the untoggle sheet.
        VaultDetailsEventObserver(details).onChanged(VaultDetailsViewModel.Action.EditRecurringSavings("v1"))
        val label = activity.getString(R.string.vault_recurring_saving_untoggle_button_bottom)
        val sheet = { (details.childFragmentManager.findFragmentByTag("VaultRecurringSavingsUntoggleBottomSheet") as DialogFragment).dialog?.window?.decorView }
        clickOn(waitForText(sheet, label), label)

        // rs1 is the plan id in the default vault answer.
        assertEquals("rs1", waitForQuery("Vault_RemoveRecurringSavings").getJSONObject("variables").getString("recurringSavingId"))
    }

    /**
     * A plan of 10 every Sunday, reopened from the recurring savings sheet's Edit in a locale whose
     * weeks start on Sunday: 95 short of the goal, it is reached on the tenth Sunday after today.
     */
    @Test
    @Config(qualifiers = "en-rUS")
    fun aWeeklySundayPlanShowsTheGoalReachedOnASundayAhead() {
        // Replaces only the vault list, with a weekly Sunday rule; every other request falls
        // through to the defaults.
        val activity = openDetails { json ->
            if (!json.getString("query").contains("Vault_ListVault")) null
            else """{"data":{"me":{"id":"u1","vaults":[{"id":"v1","name":"Bike","color":"#FF0000","balance":{"value":5.0},"goal":{"value":100.0},
                "recurringSaving":{"id":"rs1","rule":"FREQ=WEEKLY;BYDAY=SU","amount":{"value":10.0}}}]}}}"""
        }
        waitForText({ activity.window.decorView }, "Bike")
        val details = activity.supportFragmentManager.fragments.filterIsInstance<VaultDetailsFragment>().single()
        VaultDetailsEventObserver(details).onChanged(VaultDetailsViewModel.Action.EditRecurringSavings("v1"))
        // The sheet's top button is the Edit that reopens the plan.
        val edit = activity.getString(R.string.vault_recurring_saving_untoggle_button_top)
        val untoggle = { (details.childFragmentManager.findFragmentByTag("VaultRecurringSavingsUntoggleBottomSheet") as DialogFragment).dialog?.window?.decorView }
        clickOn(waitForText(untoggle, edit), edit)

        // 95 is missing and each Sunday adds 10, so ten payments are needed.
        // TemporalAdjusters.next is strictly after today, giving the first Sunday, and
        // plusWeeks(9) gives the tenth. For example, from a Wednesday the first Sunday is 4 days
        // ahead and the tenth is 4 + 63 = 67 days ahead.
        val day = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.SUNDAY)).plusWeeks(9)
        // as? keeps this lookup null instead of throwing while the edit sheet is not yet added.
        val sheet = { (details.childFragmentManager.findFragmentByTag("VaultRecurringSavingsEditFragment") as? DialogFragment)?.dialog?.window?.decorView }
        // The date is formatted with Locale.US, matching the en-rUS qualifier the screen runs
        // under.
        waitForText(sheet, activity.getString(R.string.vault_recurring_saving_vault_goal_ongoing,
            DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.US).format(day)))
    }

    /**
     * A monthly plan on the 15th, set up from the vault's recurring savings switch (the plans'
     * feature comes with the subscription): the sheet's day picker, then validate; the server
     * answers the vault with its plan, and the details show the plan's day.
     */
    @Test
    @Config(qualifiers = "w411dp-h2000dp")
    fun aMonthlyPlanIsSetUpAndTheDetailsShowItsDay() {
        // The vault fields, without a plan, spliced into both the list answer and the mutation
        // answer below.
        val vault = """"id":"v1","name":"Bike","color":"#FF0000","balance":{"value":5.0},"goal":{"value":100.0}"""
        val activity = openDetails { json ->
            val query = json.getString("query")
            when {
                // The feature list marks RECURRING_SAVINGS with needsUpsell false, so the switch
                // opens the plan sheet directly.
                query.contains("Subscription_Get") ->
                    """{"data":{"me":{"subscription":{"availableFeatures":[{"name":"RECURRING_SAVINGS","needsUpsell":false}]}}}}"""
                query.contains("Vault_ListVault") -> """{"data":{"me":{"id":"u1","vaults":[{$vault}]}}}"""
                // Echoes the rule and amount the app sent as plan rs2, so the details then show
                // exactly the plan the sheet produced.
                query.contains("Vault_SetupRecurringSavings") -> {
                    val plan = json.getJSONObject("variables").getJSONObject("recurringSavingInformation")
                    """{"data":{"setupRecurringSaving":{"vault":{$vault,"recurringSaving":{"id":"rs2","rule":"${plan.getString("rule")}",
                    "amount":{"value":${plan.getJSONObject("amount").getDouble("value")}}}}}}}"""
                }
                else -> null
            }
        }
        val title = activity.getString(R.string.vault_details_recurring_saving_title)
        // Searches the whole tree once the title is shown, and takes the first node in tree order
        // that has a toggleable state.
        val switch = all(waitForText({ activity.window.decorView }, title))
            .first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        switch.config[SemanticsActions.OnClick].action!!.invoke()

        val details = activity.supportFragmentManager.fragments.filterIsInstance<VaultDetailsFragment>().single()
        val sheet = { (details.childFragmentManager.findFragmentByTag("VaultRecurringSavingsEditFragment") as? DialogFragment)?.dialog?.window?.decorView }
        // The "when" row opens the day picker inside the edit sheet.
        val whenLabel = activity.getString(R.string.vault_recurring_saving_when)
        clickOn(waitForText(sheet, whenLabel), whenLabel)
        val edit = details.childFragmentManager.findFragmentByTag("VaultRecurringSavingsEditFragment")!!
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s until the picker has been added as a child of the edit sheet.
        while (edit.childFragmentManager.findFragmentByTag("SchedulerFragment") == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val picker = edit.childFragmentManager.findFragmentByTag("SchedulerFragment") as SchedulerFragment
        // The day picker: the month tab, its 15th, then validate.
        SchedulerDayTypeLambda(picker)(RecurrenceFrequency.MONTH)
        // "14" selects the 15th: the assertion below expects BYMONTHDAY=15.
        SchedulerDayChangeLambda(picker)(RecurrenceFrequency.MONTH, "14")
        // Confirms the picker's choice back to the edit sheet.
        SchedulerResultLambda(picker)()
        val label = activity.getString(R.string.common_validate)
        clickOn(waitForText(sheet, label), label)

        val variables = waitForQuery("Vault_SetupRecurringSavings").getJSONObject("variables")
        // Checks the full rule the picker produced.
        assertEquals("FREQ=MONTHLY;BYMONTHDAY=15", variables.getJSONObject("recurringSavingInformation").getString("rule"))
        // Appears only after the server's echoed plan is shown: some text on the details must end
        // with " every 15th of the month".
        waitForTexts({ activity.window.decorView }, "the plan's day") { shown -> shown.any { it.endsWith(" every 15th of the month") } }
    }

    @Test
    fun renamingTheVaultSendsItsNewName() {
        val activity = openDetails()
        // The vault's title opens the rename sheet.
        clickOn(waitForText({ activity.window.decorView }, "Bike"), "Bike")
        val details = activity.supportFragmentManager.fragments.filterIsInstance<VaultDetailsFragment>().single()
        val deadline = System.currentTimeMillis() + 10_000
        var sheet: View? = null
        // Polls for up to 10 s, idling only, until the rename dialog has inflated its validate
        // button.
        while (sheet?.findViewById<View>(R.id.buttonValidate) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            sheet = (details.childFragmentManager.findFragmentByTag("VaultEditNameFragment") as? DialogFragment)?.dialog?.window?.decorView
        }
        sheet!!.findViewById<EditText>(R.id.editText)!!.setText("New bike")
        assertEquals(activity.getString(R.string.common_validate), sheet.findViewById<TextView>(R.id.buttonValidate)!!.text.toString())
        sheet.findViewById<View>(R.id.buttonValidate)!!.performClick()

        // The new name and the vault id must both travel in the update's variables.
        val variables = waitForQuery("Vault_UpdateVault").getJSONObject("variables")
        assertEquals("v1", variables.getString("vaultId"))
        assertEquals("New bike", variables.getString("name"))
    }

    /**
     * Depth-first search returning the first ComposeView under view, or null if there is none.
     */
    private fun findComposeView(view: View?): ComposeView? = when (view) {
        is ComposeView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findComposeView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Flattens a semantics subtree with each node before its children; clickOn's choice of last
     * relies on this order.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    /**
     * All Text values in the subtree; a node's Text property can hold several strings, and each
     * one is listed.
     */
    private fun texts(node: SemanticsNode): List<String> =
        all(node).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
}
