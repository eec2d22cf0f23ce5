package app.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.di2.FlowType
import app.onboarding2.AddressIssueConfirmationViewModel
import app.onboarding2.ComposeStepFragment
import app.onboarding2.SettingsFragment
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.CustomKeyboardView
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.homeParent.HomeFlowActivity
import java.time.Duration
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import testing.GraphDoc

/**
 * The teen home's order prompt opens HomeFlowActivity on ORDER_CARD_TEEN_INTRO (HomeStateObserver); the
 * teen, who has no card yet, goes through the intro, the shipping address (the one the profile holds), the colour,
 * the card's name, the card's preview (the constants say the cards are numberless: AddressIssueConfirmationFragment
 * at 131), the PIN and the recap (whose address row shows the address sent), and the card is ordered (Card_OrderCard)
 * after the address and the colour were sent.
 */
@RunWith(RobolectricTestRunner::class)
class TeenCardOrderTest {
    private val server = MockWebServer()
    private val sent = mutableListOf<JSONObject>()
    private val looper get() = shadowOf(Looper.getMainLooper())

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aTeenOrdersACardFromTheHomesPrompt() {
        val (controller, activity) = openTheAddressStep()
        // The step (AddressRecap) shows the profile's address in the teen's words; its Continue, once counted down,
        // opens the confirmation sheet, whose button sends the address.
        val teen = activity.getString(R.string.order_card_teen_address_confirmation_subtitle)
        waitFor { teen in shown() && shown().any { "12 rue des Lilas" in it } }
        assertTrue(teen in shown() && shown().any { "12 rue des Lilas" in it })
        assertFalse(activity.getString(R.string.order_card_parent_address_confirmation_subtitle) in shown())
        confirm(activity)
        val recap = toTheRecap(activity)
        assertEquals("Lea Martin\nChez Lea Martin\n12 rue des Lilas\n75011 Paris FR", addressRow(recap))
        recap.findViewById<View>(R.id.btnContinue)!!.performClick()
        waitFor { activity.isFinishing }
        controller.pause().stop().destroy()
        looper.idleFor(Duration.ofMillis(100))

        val address = variables("Me_UpdateShippingAddress").getJSONObject("address")
        assertEquals("12 rue des Lilas" to "75011", address.getString("street") to address.getString("zipcode"))
        assertEquals("PINK" to false, variables("Card_CustomizeCard").let { it.getString("color") to it.getBoolean("checkOnly") })
        assertEquals("PhysicalCard", variables("Card_OrderCard").getString("cardType"))
        val ops = synchronized(sent) { sent.map { it.getString("op") } }
        assertTrue(ops.lastIndexOf("Card_CustomizeCard") < ops.indexOf("Card_OrderCard"))
    }

    /**
     * The teen corrects the address in the step's form: a refused zip code shows its error and keeps the form's button off;
     * the corrected address is sent and the recap shows it.
     */
    @Test
    fun theTeenCorrectsARefusedZipCode() {
        val (controller, activity) = openTheAddressStep()
        click(activity.getString(R.string.address_recap_modify_cta))
        type(activity.getString(R.string.address_zipcode_label), "7501")
        val error = activity.getString(R.string.address_issue_zipcode_error)
        waitFor { error in shown() }
        assertTrue(error in shown())
        assertTrue(buttons(activity.getString(R.string.address_modify_cta)).last().config.contains(SemanticsProperties.Disabled))

        type(activity.getString(R.string.address_zipcode_label), "75012")
        click(activity.getString(R.string.address_modify_cta))
        click(activity.getString(R.string.address_recap_cta)) // the confirmation sheet's
        assertEquals("Lea Martin\nChez Lea Martin\n12 rue des Lilas\n75012 Paris FR", addressRow(toTheRecap(activity)))
        controller.pause().stop().destroy()
        looper.idleFor(Duration.ofMillis(100))
        assertEquals("75012", variables("Me_UpdateShippingAddress").getJSONObject("address").getString("zipcode"))
    }

    /** The server refuses the address (Me_UpdateShippingAddress's errors): the step doesn't move on. */
    @Test
    fun aRefusedAddressKeepsTheStep() {
        val (controller, activity) = openTheAddressStep("""{"updateShippingAddress":{"errors":[{"message":"address refused"}]}}""")
        confirm(activity)
        val session = (activity.supportFragmentManager.findFragmentById(R.id.fragment) as ComposeStepFragment).sessionViewModel
        waitFor { session.errorEvent.value?.value?.any { it.message == "address refused" } == true } // the answer, read
        looper.idleFor(Duration.ofSeconds(2))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment) is ComposeStepFragment)
        controller.pause().stop().destroy()
        looper.idleFor(Duration.ofMillis(100))
    }

    /**
     * The profile's address has no care-of and a four-digit zip code, which the shipping check flags: Continue opens
     * the address-issue sheet, whose "ask parent" sends Card_AskAddressVerification and, accepted, shows its notice.
     */
    @Test
    fun aTeenWithAFlaggedAddressAsksTheParent() {
        val state = askParent("""{"askAddressVerification":{"errors":[]}}""")
        assertTrue(state.showSuccessDialog)
        assertTrue((state.step as AddressIssueConfirmationViewModel.Step.ScreenTeen).model.zipcode.onError)
    }

    /** The server refuses the ask: the sheet stays, with no notice. */
    @Test
    fun aRefusedAskShowsNoNotice() {
        val state = askParent("""{"askAddressVerification":{"errors":[{"message":"no parent"}]}}""")
        assertTrue(state.step is AddressIssueConfirmationViewModel.Step.ScreenTeen && !state.showSuccessDialog)
    }

    /** Continue on a flagged profile address, then the address-issue sheet's "ask parent" answered with [answer]. */
    private fun askParent(answer: String): AddressIssueConfirmationViewModel.State {
        val (controller, activity) = openTheAddressStep(zipcode = "7501", careOf = null, ask = answer)
        click(activity.getString(R.string.address_recap_cta))
        click(activity.getString(R.string.address_issue_parent_cta))
        val step = activity.supportFragmentManager.findFragmentById(R.id.fragment) as ComposeStepFragment
        val sheet = step.childFragmentManager.fragments.filterIsInstance<SettingsFragment>().single().viewModel
        // The ask's answer is read once the coroutine that the sheet's button launched has ended.
        waitFor { synchronized(sent) { sent.any { it.getString("op") == "Card_AskAddressVerification" } } &&
            sheet.coroutineContext[Job]!!.children.none { it.isActive } }
        val state = sheet.stateLiveData.value!!
        controller.pause().stop().destroy()
        looper.idleFor(Duration.ofMillis(100))
        assertEquals(1, synchronized(sent) { sent.count { it.getString("op") == "Card_AskAddressVerification" } })
        return state
    }

    /**
     * A signed-in teen with no card, whose profile holds a shipping address (with its place on the map), opens the
     * order from the home's prompt; the server answers the address with [shipping] and the ask to the parent with [ask].
     */
    private fun openTheAddressStep(shipping: String = """{"updateShippingAddress":{"errors":[]}}""", zipcode: String = "75011",
        careOf: String? = "Lea Martin", ask: String? = null): Pair<ActivityController<HomeFlowActivity>, HomeFlowActivity> {
        val me = """{"id":"t1","type":"TEEN","profile":{"__typename":"TeenUser","id":"t1","firstName":"Lea","lastName":"Martin",
            "shippingAddress":{"firstName":"Lea","lastName":"Martin","street":"12 rue des Lilas","line1":"12 rue des Lilas",
            "city":"Paris","country":"FR","zipcode":"$zipcode",${careOf?.let { "\"careOf\":\"$it\"," } ?: ""}"latitude":48.857,"longitude":2.381}}}"""
        val data = mapOf(
            "Constants_GetConstants" to """{"constants":{"availableCardDesigns":["BLACK","SILVER","PINK"],"featureFlags":{"numberlessCards":true}}}""",
            "Me_GetMe" to """{"me":$me}""",
            "Profile_GetProfile" to """{"me":$me}""",
            "Me_UpdateShippingAddress" to shipping,
            "Card_AskAddressVerification" to ask,
            "Card_CustomizeCard" to """{"customizeCard":{"errors":[]}}""",
            "Card_OrderCard" to """{"orderCard":{"card":{"__typename":"PhysicalCard","id":"c1"},"errors":[]}}""",
        )
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.readUtf8()
                val op = Regex("(?:query|mutation) (\\w+)").find(JSONObject(body).getString("query"))!!.groupValues[1]
                synchronized(sent) { sent += JSONObject(body).put("op", op) }
                return MockResponse().setBody(data[op]?.let { GraphDoc.answer(body, it) } ?: """{"data":null}""")
            }
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "teen-token"
        val meRepository = GlobalContext.get().get<MeRepository2>()
        runBlocking { meRepository.refreshMe(true) }
        waitFor { meRepository.getMe() != null } // the sign-in's cache write
        // Frames come with the clock: the step's Continue shows its loader (an endless animation) once tapped.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val controller = Robolectric.buildActivity(HomeFlowActivity::class.java,
            HomeFlowActivity.createIntent(RuntimeEnvironment.getApplication(), FlowType.ORDER_CARD_TEEN_INTRO)).setup()
        val activity = controller.get()
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.fragment) is app.cardorder.CardOrderIntroFragment }
        looper.idleFor(Duration.ofSeconds(1))
        activity.supportFragmentManager.findFragmentById(R.id.fragment)!!.requireView().findViewById<TextView>(R.id.btnContinue)!!
            .apply { assertEquals(activity.getString(R.string.common_continue), text.toString()) }.performClick()
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.fragment) is ComposeStepFragment }
        return controller to activity
    }

    /** From the colour step to the recap: pink, the name "LEA", the preview's Continue, the PIN 1379 twice. */
    private fun toTheRecap(activity: HomeFlowActivity): View {
        fun <T : Fragment> step(type: Class<T>): T { waitFor { type.isInstance(activity.supportFragmentManager.findFragmentById(R.id.fragment)) }
            looper.idleFor(Duration.ofSeconds(1))
            return type.cast(activity.supportFragmentManager.findFragmentById(R.id.fragment)) }
        step(app.onboarding2.CustomizeColorFragment::class.java).requireView().let {
            val pager = it.findViewById<ViewPager2>(R.id.cardColorViewPager)!!
            waitFor { (pager.adapter?.itemCount ?: 0) > 2 } // the designs reach the pager's list after the step shows
            pager.setCurrentItem(2, false) // black, silver, pink
            it.findViewById<TextView>(R.id.buttonValidate)!!.apply { assertEquals(activity.getString(R.string.common_validate), text.toString()) }.performClick()
        }
        step(app.onboarding2.OnboardingCustomizeCardFragment::class.java).requireView().let {
            it.findViewById<EditText>(R.id.editCardName)!!.setText("LEA")
            it.findViewById<View>(R.id.buttonValidate)!!.performClick()
        }
        val preview = step(app.onboarding2.AddressIssueConfirmationFragment::class.java).viewModel.stateLiveData.value!!.step
        (preview as app.onboarding2.NumberlessInfoViewModel.ScreenStep.Screen).model.btnModel.onClick!!() // its Continue
        val pin = step(app.onboarding2.SetupCodeFragment::class.java).requireView().findViewById<CustomKeyboardView>(R.id.keyboard)!!.binding
        repeat(2) { listOf(pin.key1, pin.key3, pin.key7, pin.key9).forEach { it.performClick(); looper.idleFor(Duration.ofMillis(300)) } }
        return step(app.ui4.OnboardingRecapFragment::class.java).requireView()
    }

    /** The value the recap shows in its shipping address row. */
    private fun addressRow(recap: View): String {
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } }.orEmpty())
        val title = recap.context.getString(R.string.onboarding_field_address).uppercase()
        val row = views(recap).single { it.id == R.id.itemTitle && (it as TextView).text == title }.parent as View
        return row.findViewById<TextView>(R.id.itemValue)!!.text.toString()
    }

    private fun variables(op: String) = synchronized(sent) { sent.last { it.getString("op") == op } }.getJSONObject("variables")

    /** The step's Continue, once counted down (then loading), and the confirmation sheet's button over it. */
    private fun confirm(activity: HomeFlowActivity) = repeat(2) { click(activity.getString(R.string.address_recap_cta)) }

    /** Waits until a window shows an enabled button with this label, then taps the newest. */
    private fun click(label: String) {
        var target: SemanticsNode? = null
        waitFor {
            target = buttons(label).lastOrNull()?.takeIf { SemanticsProperties.Disabled !in it.config }
            target != null
        }
        checkNotNull(target) { "no enabled button \"$label\"" }.config[SemanticsActions.OnClick].action!!.invoke()
        looper.idleFor(Duration.ofMillis(500))
    }

    private fun buttons(label: String): List<SemanticsNode> =
        windows().mapNotNull { root -> clickable(root).firstOrNull { label in texts(it) } }

    /** Types [text] into the field with this label, as the keyboard does. */
    private fun type(label: String, text: String) {
        var field: SemanticsNode? = null
        waitFor {
            field = windows().flatMap { editable(it) }.lastOrNull { label in texts(it) }
            field != null
        }
        checkNotNull(field) { "no field \"$label\"" }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        looper.idleFor(Duration.ofMillis(500))
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            looper.idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    private fun shown(): List<String> = windows().flatMap { texts(it) }

    private fun windows(): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
        return views.mapNotNull { composeRoot(it as View)?.semanticsOwner?.unmergedRootSemanticsNode }
    }

    private fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    private fun clickable(node: SemanticsNode): List<SemanticsNode> =
        listOfNotNull(node.takeIf { SemanticsActions.OnClick in it.config }) + node.children.flatMap { clickable(it) }

    private fun editable(node: SemanticsNode): List<SemanticsNode> =
        listOfNotNull(node.takeIf { SemanticsActions.SetText in it.config }) + node.children.flatMap { editable(it) }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
}
