/*
 * Drives the recurring top-up setup and details screens end to end under Robolectric, with a
 * MockWebServer answering each GraphQL request by its operation name. The test stores a token and
 * refreshes the Me repository before any screen starts. It then works the amount step's Compose UI
 * through its semantics tree, where waitForText finds a node and clickOn fires its click, and
 * works the day picker through the scheduler lambdas. It checks the monthly rule in the top-up
 * repository's input, closes that activity, opens the details and reads their view model state
 * directly, polling the main looper throughout.
 */
package eu.ralnovik.android.recurring

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import app.preferences.PreferencesStore
import app.preferences.token
import app.scheduler.SchedulerDayChangeLambda
import app.scheduler.SchedulerDayTypeLambda
import app.scheduler.SchedulerResultLambda
import app.ui.label.KListUiModel
import app.ui.label.LabelContent
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.scheduler.SchedulerFragment
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import solravik.ui.RecurrenceFrequency

/**
 * Monthly pocket money: on the amount step of the recurring top-up the parent picks "every month,
 * on the 15th" in the day picker; the step shows that day and keeps the monthly rule for the
 * registration; the details of a pocket money paid on that rule show the same day. The API is a
 * local server at the configured URL.
 */
@RunWith(RobolectricTestRunner::class)
class MonthlyPocketMoneyTest {
    /**
     * Shut down in tearDown so the fixed port is free again for the next test in this JVM.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Polls result until it is non-null, idling the main looper 20 ms and sleeping 10 ms between
     * tries so posted work and server replies both progress. After ten seconds the final
     * result()!! throws NullPointerException. result is called once more after the loop, so it
     * must be fine to call repeatedly.
     */
    private fun <T> awaitMain(result: () -> T?): T {
        val end = System.currentTimeMillis() + 10000
        while (result() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        return result()!!
    }

    @Test
    fun aMonthlyPocketMoneyShowsItsDayWhenSetUpAndInItsDetails() {
        // The child's one recurring payment; its rule is the same monthly rule the setup step must
        // produce, so the details screen later shows that day.
        val payment = """{"id":"r1","active":true,"amount":{"value":20},"rule":"FREQ=MONTHLY;BYMONTHDAY=15",
            "parent":{"id":"p1"},"topupCard":{"id":"c1","googlePay":true}}"""
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Takes the operation name from the query text: for "query Family_GetFamily($id:
                // ID) {...}" the part after the first space, cut at the next space and then at
                // '(', is Family_GetFamily. Any other operation gets an empty data object.
                val name = JSONObject(request.body.readUtf8()).getString("query")
                    .substringAfter(' ').substringBefore(' ').substringBefore('(')
                val data = when (name) {
                    "Family_GetFamily" -> """{"me":{"id":"p1","family":{"memberships":[
                        {"primary":true,"type":"PARENT","member":{"id":"p1","type":"PARENT","profile":{"firstName":"Ana"}}},
                        {"type":"TEEN","member":{"id":"kid1","type":"TEEN","profile":{"firstName":"Lea"},
                        "incomingRecurringPayments":[$payment]}}]}}}"""
                    "Me_GetMe" -> """{"me":{"id":"p1","type":"PARENT"}}"""
                    else -> "{}"
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        // Fixed port, so it must match the address the app calls; it has to be started before the
        // first refresh.
        server.start(8765)
        val koin = GlobalContext.get()
        // Stored before the first refresh, so every request that follows is made after the token
        // is set.
        koin.get<PreferencesStore>().token = "parent-token"
        val me = koin.get<MeRepository2>()
        runBlocking { me.refreshMe(forceUpdate = true) }
        // Waits for the family answer to land: its only non-parent membership is kid1, the child
        // the setup activity opens with.
        awaitMain { me.getNonParentMemberships().firstOrNull() }

        val setup = Robolectric.buildActivity(
            RecurringTopupActivity::class.java,
            RecurringTopupActivity.createIntent(RuntimeEnvironment.getApplication(), "kid1", true),
        ).setup()
        // The cast throws ClassCastException if the container holds anything but a
        // NavHostFragment.
        val host = setup.get().supportFragmentManager.findFragmentById(R.id.navhost_recurring_topup) as NavHostFragment
        // The safe cast yields null until the nav host's primary fragment is the amount step, so
        // this keeps polling until then.
        val amount = awaitMain { host.childFragmentManager.primaryNavigationFragment as? RecurringTopupAmountFragment }
        val whenLabel = amount.getString(R.string.recurring_topup_when)
        clickOn(waitForText(amount::getView, whenLabel), whenLabel)
        // The day picker: the month tab, its 15th, then validate.
        val picker = awaitMain { amount.childFragmentManager.fragments.filterIsInstance<SchedulerFragment>().firstOrNull() }
        SchedulerDayTypeLambda(picker)(RecurrenceFrequency.MONTH)
        // The test passes "14" here and expects day 15 in both the label and the saved rule below,
        // so these values must change together.
        SchedulerDayChangeLambda(picker)(RecurrenceFrequency.MONTH, "14")
        SchedulerResultLambda(picker)()
        waitForText(amount::getView, "Every 15th of the month")
        val next = amount.getString(R.string.common_continue)
        clickOn(waitForText(amount::getView, next), next)
        // takeIf returns null on any other destination, so this waits until the continue click has
        // navigated to the card list.
        awaitMain { host.navController.currentDestination?.id?.takeIf { it == R.id.listCardFragment } }
        // The !! fails the test if the step left no recurring payment input in the repository.
        val input = runBlocking { koin.get<TopupRepository2>().getRecurringPaymentInput() }!!
        assertEquals("FREQ=MONTHLY;BYMONTHDAY=15", input.rule)
        setup.pause().stop().destroy()

        val details = Robolectric.buildActivity(
            RecurringTopupDetailsActivity::class.java,
            RecurringTopupDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), "kid1", "r1"),
        ).setup()
        val fragment = details.get().supportFragmentManager.findFragmentById(R.id.fragment_container) as BaseScreenFragment
        // The step cast is null until the view model reaches its Screen step, which keeps
        // awaitMain polling.
        val model = awaitMain { (fragment.viewModel.stateLiveData.value?.step as? RecurringViewModel.RecurringDetailsStep.Screen)?.model }
        // single() throws unless the model holds exactly one list entry; that entry's items are
        // the detail rows.
        val rows = (model.items.items.single() as KListUiModel.ListEntry.ItemListEntry).items
        // Keeps only title labels, resolving each text with the fragment's context so it compares
        // as a plain string.
        val labels = rows.mapNotNull { (it.labelContent as? LabelContent.TitleLabel)?.label?.asString(fragment.requireContext()) }
        assertEquals(true, "Every 15th of the month" in labels)
        details.pause().stop().destroy()
        // Runs what the destroy left queued so nothing pending reaches the next test.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
    }

    /** Waits until a Compose view under [root] shows [text]; returns that view's semantics root. */
    private fun waitForText(root: () -> View?, text: String): SemanticsNode {
        // Calls root() again on each try because the fragment's view can still be null. It takes
        // the first ComposeView depth-first and that view's first child as the Compose root for
        // its unmerged semantics. It returns the root node, not the node that holds the text.
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
            val node = findComposeView(root())?.let { (it.getChildAt(0) as? ViewRootForTest)?.semanticsOwner?.unmergedRootSemanticsNode }
            if (node != null && text in texts(node)) return node
            Thread.sleep(10)
        }
        // Reached after ten seconds without a match.
        throw AssertionError("no \"$text\" shown")
    }

    private fun clickOn(node: SemanticsNode, text: String) {
        // A safe click ignores taps in the first second of the clock.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        // Nodes come in pre-order, so an ancestor precedes its descendants and last() picks the
        // innermost clickable node whose subtree shows text, or the latest of several matching
        // siblings. action!! throws if the click action has no lambda.
        all(node).last { it.config.getOrNull(SemanticsActions.OnClick) != null && text in texts(it) }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Depth-first search returning the first ComposeView at or below view; null for a null view or
     * when none exists.
     */
    private fun findComposeView(view: View?): ComposeView? = when (view) {
        is ComposeView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findComposeView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Pre-order list of node and all its descendants.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    /**
     * Every Text value in the subtree of node, in pre-order; nodes without a Text property add
     * nothing.
     */
    private fun texts(node: SemanticsNode): List<String> =
        all(node).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
}
