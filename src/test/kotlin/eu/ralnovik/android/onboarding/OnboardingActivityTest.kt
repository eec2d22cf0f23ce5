/*
 * Drives the onboarding activity under Robolectric against an in-process MockWebServer, and checks
 * both the screens shown and the request bodies sent. The server answers GraphQL-style requests by
 * operation name. Each test calls startOnboarding, which sets the server's dispatcher, starts the
 * server, registers Koin bindings that send the app's HTTP traffic through it, builds the activity
 * and waits for a first step. Tests then move between steps by clicking views or calling showFlow
 * directly, polling with waitFor because loads run on background threads and the main looper's
 * clock only moves when idled. The type, invited and family fields shape the user the server
 * returns, so a test sets them before startOnboarding.
 */
package eu.ralnovik.android.onboarding

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import app.address.OnboardingFlowViewModel
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventWrapper
import app.analytics.AnalyticsTracker
import app.config.AppConfig
import app.di2.AccountViewModel
import app.di2.Flow
import app.di2.FlowRepository
import app.di2.FlowType
import app.onboarding.address.AddressDeliveryFragment
import app.onboarding.address.AddressSearchFragment
import app.onboarding2.ChildPhoneFragment
import app.onboarding2.CustomizeColorFragment
import app.onboarding2.OnboardingCustomizeCardFragment
import app.onboarding2.OnboardingDoubleEditFieldFragment
import app.onboarding2.ParentFormFragment
import app.onboarding2.ReferralCodeFragment
import app.onboarding2.SetupCodeFragment
import app.ui4.OnboardingRecapFragment
import app.ui4.RecapAdapter
import app.util.InputValidator
import domain.cards.CardCustomizationUseCase
import domain.cards.OrderCardUseCase
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KTextInputEditText
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import eu.ralnovik.android.home.MainActivity
import eu.ralnovik.android.homeParent.MainParentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import java.time.Duration
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sollabex.SollaBexFragment
import subscription.YearlyPlanProvider

/**
 * Job: a new user creates their account. The onboarding loads the user from the API (a local
 * server at the configured URL) and opens the first step: a parent is asked their first name,
 * filled in with the one the account already holds.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {
    /**
     * JUnit builds a new instance for each test, so each test has its own server, started in
     * startOnboarding and shut down in tearDown.
     */
    private val server = MockWebServer()
    /**
     * Synchronized because the dispatcher adds to it from the server's thread while the test
     * thread reads it; each element is one raw request body, in arrival order.
     */
    private val requests = java.util.Collections.synchronizedList(mutableListOf<String>())

    /**
     * Runs after every test, including failing ones, so no server from one test outlives it.
     */
    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * The default first-step check in startOnboarding already waits for the name, so this test
     * only confirms the step's type, field and button label.
     */
    @Test
    fun aNewParentIsFirstAskedTheirFirstName() {
        val activity = startOnboarding()

        val step = activity.supportFragmentManager.findFragmentById(R.id.frameContainer) as OnboardingDoubleEditFieldFragment
        // The expected name is the one the dispatcher's Profile_GetProfile answer holds.
        assertEquals("Ana", step.requireView().findViewById<KTextInputEditText>(R.id.edTop)?.text)
        assertEquals(activity.getString(R.string.common_validate), step.requireView().requireViewById<TextView>(R.id.buttonValidate).text.toString())
    }

    /** Job: the parent sends their first name; the server saves it and the last-name step follows. */
    @Test
    fun aParentSendsTheirFirstNameAndTheLastNameStepFollows() {
        val activity = startOnboarding()
        val first = activity.supportFragmentManager.findFragmentById(R.id.frameContainer)!!
        // Replaces the first name filled in from the profile.
        first.requireView().findViewById<KTextInputEditText>(R.id.edTop)!!.text = "Anna"
        // the button takes one tap a second: the clock moves past the first second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The step is expected to send Me_SetProfile and, once answered, move to the next flow.
        first.requireView().requireViewById<View>(R.id.buttonValidate).performClick()

        // Reads the id of the Flow the current fragment received under "flowTop"; it is null while
        // no fragment, arguments or flow is there, so the lambda can be polled safely.
        val step = { activity.supportFragmentManager.findFragmentById(R.id.frameContainer)?.arguments?.getParcelable<Flow>("flowTop")?.id }
        // The step changes only after the server's answer comes back on another thread, hence the
        // poll rather than a plain idle.
        waitFor { step() == FlowType.PARENT_LASTNAME }
        // Takes the first recorded body that mentions the operation; its "variables" object holds
        // the inputs the app sent.
        val saved = JSONObject(requests.first { "Me_SetProfile" in it }).getJSONObject("variables")
        assertEquals("Anna", saved.getString("firstName"))
        assertEquals(FlowType.PARENT_LASTNAME, step())
    }

    /**
     * Job: a parent names their card; the server checks the name and the PIN code step follows; after
     * the PIN the recap lists the card's name and continuing sets the card up and ends the onboarding.
     */
    @Test
    fun aParentNamesTheirCardSetsItsPinCodeAndChecksTheRecap() {
        val activity = startOnboarding()
        // Jumps straight to the card-name step, skipping every earlier step of the flow.
        activity.showFlow(Flow(FlowType.PARENT_CARD_CUSTO_TEXT), OnboardingActivity.Direction.NEXT)
        // Runs the pending fragment transaction so findFragmentById returns the new step.
        shadowOf(Looper.getMainLooper()).idle()
        val step = activity.supportFragmentManager.findFragmentById(R.id.frameContainer) as OnboardingCustomizeCardFragment
        step.requireView().requireViewById<EditText>(R.id.editCardName).setText("ANA")
        // Validating sends Card_CustomizeCard as a check; the dispatcher answers with an empty
        // errors list, so the name is accepted.
        step.requireView().requireViewById<View>(R.id.buttonValidate).performClick()

        waitFor { activity.supportFragmentManager.findFragmentById(R.id.frameContainer) is SetupCodeFragment }
        val check = JSONObject(requests.first { "Card_CustomizeCard" in it }).getJSONObject("variables")
        assertEquals("ANA", check.getString("customText"))
        // The first customize request only checks the name; the card itself is set up later from
        // the recap.
        assertEquals(true, check.getBoolean("checkOnly"))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frameContainer) is SetupCodeFragment)

        // The PIN is typed twice; the recap then lists the card's name, and continuing ends the onboarding.
        val pin = activity.supportFragmentManager.findFragmentById(R.id.frameContainer) as SetupCodeFragment
        // The PIN pad takes the same four digits twice: the first round sets the code and turns
        // isConfirmStep on, the second confirms it and leads to the recap, so the wait accepts
        // either state.
        repeat(2) {
            listOf(R.id.key1, R.id.key3, R.id.key5, R.id.key7).forEach { pin.requireView().findViewById<View>(it)!!.performClick() }
            waitFor { pin.isConfirmStep || activity.supportFragmentManager.findFragmentById(R.id.frameContainer) is OnboardingRecapFragment }
        }
        // Covers the case where the recap is still on its way after the second round.
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.frameContainer) is OnboardingRecapFragment }
        val recap = activity.supportFragmentManager.findFragmentById(R.id.frameContainer) as OnboardingRecapFragment
        // The recap's list adapter exposes its rows; the first row is expected to be a ListItem
        // section.
        val rows = (recap.requireView().requireViewById<RecyclerView>(R.id.listInfosRecapItem).adapter as RecapAdapter).items
        // single fails the test if the section holds zero or several items for the card-name flow.
        val card = (rows.first() as RecapAdapter.ListItem).items.single { it.flowId == FlowType.PARENT_CARD_CUSTO_TEXT }
        assertEquals("ANA", card.value)
        recap.requireView().requireViewById<View>(R.id.btnContinue).performClick()
        // Continue finishes the activity once the card is set up.
        waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)
        // the recap's Continue set the card up (the name's check, then not a check)
        val customized = sent().map { JSONObject(it) }.filter { "Card_CustomizeCard" in it.getString("query") }
        // Checks the full sequence of customize requests: exactly two, the name check first (true)
        // and the actual setup second (false).
        assertEquals(listOf(true, false), customized.map { it.getJSONObject("variables").getBoolean("checkOnly") })
    }


    /**
     * A teen chooses their card's design (pink) and name, sets its PIN, and continues from the recap:
     * the card is set up with the design and the name (Card_CustomizeCard, not a check), the onboarding ends
     * and the teen's home opens.
     */
    @Test
    fun aTeensChosenCardIsSetUpAndTheirHomeOpens() {
        // Read by the dispatcher each time Me_GetMe arrives, so it must be set before
        // startOnboarding sends that request.
        type = "TEEN"
        val activity = startOnboarding()
        activity.showFlow(Flow(FlowType.CHILD_CARD_CUSTO_COLOR), OnboardingActivity.Direction.NEXT)
        // Re-reads the current fragment on each call and gives null while another step is shown.
        val colour = { activity.supportFragmentManager.findFragmentById(R.id.frameContainer) as? CustomizeColorFragment }
        // The design tabs fill from Constants_GetConstants, which offers SILVER and PINK, so the
        // pink tab is tapped only once the list has loaded.
        waitFor { colour()?.cardAdapter?.currentList?.isNotEmpty() == true }
        colour()!!.requireView().requireViewById<View>(R.id.tabCardPink).performClick()
        // Lets the tab's selection settle before validating.
        shadowOf(Looper.getMainLooper()).idle()
        colour()!!.requireView().requireViewById<View>(R.id.buttonValidate).performClick()

        waitFor { activity.supportFragmentManager.findFragmentById(R.id.frameContainer) is OnboardingCustomizeCardFragment }
        val name = activity.supportFragmentManager.findFragmentById(R.id.frameContainer)!!.requireView()
        name.requireViewById<EditText>(R.id.editCardName).setText("LEO")
        name.requireViewById<View>(R.id.buttonValidate).performClick()
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.frameContainer) is SetupCodeFragment }
        val pin = activity.supportFragmentManager.findFragmentById(R.id.frameContainer) as SetupCodeFragment
        repeat(2) {
            // Same two-round PIN entry as the parent's card test, with the digits 1, 3, 9, 7.
            listOf(R.id.key1, R.id.key3, R.id.key9, R.id.key7).forEach { pin.requireView().findViewById<View>(it)!!.performClick() }
            waitFor { pin.isConfirmStep || activity.supportFragmentManager.findFragmentById(R.id.frameContainer) is OnboardingRecapFragment }
        }
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.frameContainer) is OnboardingRecapFragment }
        val recap = activity.supportFragmentManager.findFragmentById(R.id.frameContainer)
        // The message prints the fragment found, so a failure shows which step was there instead.
        assertTrue("$recap", recap is OnboardingRecapFragment)
        recap!!.requireView().requireViewById<View>(R.id.btnContinue).performClick()

        // Filled inside the wait because reading nextStartedActivity takes the intent off
        // Robolectric's list; a second read would return null.
        var home: android.content.Intent? = null
        waitFor { shadowOf(activity).nextStartedActivity?.also { home = it } != null }
        // single: exactly one customize request may be a real setup rather than a check, and it
        // must carry both the colour and the name.
        val applied = sent().map { JSONObject(it) }.single { "Card_CustomizeCard" in it.getString("query") && !it.getJSONObject("variables").getBoolean("checkOnly") }
            .getJSONObject("variables")
        assertEquals("PINK", applied.getString("color"))
        assertEquals("LEO", applied.getString("customText"))
        // A teen's onboarding ends on MainActivity.
        assertEquals(MainActivity::class.java.name, home?.component?.className)
    }

    /**
     * Job: a parent fills in their child's form; the phone step follows and the child, who has no
     * phone, is created with the form's names; the onboarding ends.
     */
    @Test
    fun aParentAddsAChildWithoutPhone() {
        // Jumps straight to the child's form.
        val activity = startOnboarding()
        activity.showFlow(Flow(FlowType.PARENT_CHILD_FORM), OnboardingActivity.Direction.NEXT)
        shadowOf(Looper.getMainLooper()).idle()
        val form = activity.supportFragmentManager.findFragmentById(R.id.frameContainer)!!.requireView()
        form.requireViewById<KTextInputEditText>(R.id.firstname).text = "Leo"
        form.requireViewById<KTextInputEditText>(R.id.lastname).text = "Martin"
        // The birthday is typed as day/month/year.
        form.requireViewById<KTextInputEditText>(R.id.birthday).text = "05/03/2012"
        // On this step the button reads Continue rather than Validate.
        assertEquals(activity.getString(R.string.common_continue), form.requireViewById<TextView>(R.id.buttonValidate).text.toString())
        form.requireViewById<View>(R.id.buttonValidate).performClick()
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.frameContainer) is ChildPhoneFragment }
        val step = activity.supportFragmentManager.findFragmentById(R.id.frameContainer) as ChildPhoneFragment
        assertEquals(activity.getString(R.string.common_continue), step.requireView().requireViewById<TextView>(R.id.buttonValidate).text.toString())
        // Choosing no phone creates the child right away instead of asking for a number.
        step.requireView().requireViewById<View>(R.id.btnNoPhone).performClick()

        waitFor { activity.isFinishing }
        // The child is created by Me_AddChild with the form's names.
        val added = JSONObject(requests.first { "Me_AddChild" in it }).getJSONObject("variables")
        assertEquals("Leo", added.getString("firstName"))
        // org.json's isNull is true both for an explicit JSON null and for a missing key, so
        // either passes.
        assertTrue(added.isNull("phoneNumber"))
        assertTrue(activity.isFinishing)
    }

    /** Job: a character a bank transfer can't carry (an accent), typed at the end of the child's first name, is left out. */
    @Test
    fun aCharacterTheBankRefusesIsLeftOutOfTheChildsFirstName() {
        // Opens the child's form directly.
        val activity = startOnboarding()
        activity.showFlow(Flow(FlowType.PARENT_CHILD_FORM), OnboardingActivity.Direction.NEXT)
        shadowOf(Looper.getMainLooper()).idle()
        // The first-name field of the child's form.
        val firstName = activity.supportFragmentManager.findFragmentById(R.id.frameContainer)!!.requireView().requireViewById<KTextInputEditText>(R.id.firstname)
        // the keyboard types "Chloé" key by key
        val keyboard = firstName.inputBinding!!.editText.onCreateInputConnection(EditorInfo())!!
        "Chloé".forEach { keyboard.commitText(it.toString(), 1) }
        // Runs whatever the field posts while handling the typed text.
        shadowOf(Looper.getMainLooper()).idle()

        // The letters go through the field's input connection one by one, as keystrokes would, and
        // the accented last letter is dropped, leaving four characters.
        assertEquals("Chlo", firstName.text)
    }

    /**
     * A parent joins the family another parent leads: their first step is the one-screen form of
     * the second parent; once sent, it is saved in one profile request with the birthday in ISO form, then
     * the e-mail; the passcode step follows, and once the passcode is set the parent's home opens.
     */
    @Test
    fun aSecondParentFillsInTheirFormAndLandsOnTheirHome() {
        // The primary parent membership belongs to member p0, not to u1, the id Me_GetMe returns,
        // so the user joins a family another parent leads.
        family = """{"id":"u1","family":{"memberships":[{"primary":true,"type":"PARENT","member":{"id":"p0","type":"PARENT"}}]}}"""
        // Waits for the second parent's form instead of the default first-name step.
        val activity = startOnboarding { it is ParentFormFragment }
        val form = activity.supportFragmentManager.findFragmentById(R.id.frameContainer)!!.requireView()
        // The first name is prefilled from Profile_GetProfile.
        assertEquals("Ana", form.requireViewById<KTextInputEditText>(R.id.edFirstName).text)
        form.requireViewById<KTextInputEditText>(R.id.edLastName).text = "Lima"
        // Typed as day/month/year; the request below expects the ISO year-month-day form of the
        // same date.
        form.requireViewById<KTextInputEditText>(R.id.edBirthday).text = "05/03/1985"
        form.requireViewById<KTextInputEditText>(R.id.edEmail).text = "ana@example.com"
        assertEquals(activity.getString(R.string.common_continue), form.requireViewById<TextView>(R.id.buttonValidate).text.toString())
        form.requireViewById<View>(R.id.buttonValidate).performClick()

        waitFor { activity.supportFragmentManager.findFragmentById(R.id.frameContainer) is SetupCodeFragment }
        // single: the whole form must go out in exactly one profile request.
        val profile = sent().filter { "Me_SetProfile" in it }.map { JSONObject(it).getJSONObject("variables") }.single()
        assertEquals("Ana", profile.getString("firstName"))
        assertEquals("Lima", profile.getString("lastName"))
        assertEquals("1985-05-03", profile.getString("dateOfBirth"))
        // The e-mail goes out separately, in Me_UpdateEmail.
        assertEquals("ana@example.com", JSONObject(sent().first { "Me_UpdateEmail" in it }).getJSONObject("variables").getString("email"))

        // The app passcode is typed, then confirmed; the server sets it and the parent's home opens.
        val passcode = activity.supportFragmentManager.findFragmentById(R.id.frameContainer) as SetupCodeFragment
        // The passcode 2468 is typed, then confirmed; after the second round the activity finishes
        // rather than showing a recap.
        repeat(2) {
            listOf(R.id.key2, R.id.key4, R.id.key6, R.id.key8).forEach { passcode.requireView().findViewById<View>(it)!!.performClick() }
            waitFor { passcode.isConfirmStep || activity.isFinishing }
        }
        var home: android.content.Intent? = null
        waitFor { shadowOf(activity).nextStartedActivity?.also { home = it } != null }
        // The passcode sits one level deeper, under "input", in this request's variables.
        assertEquals("2468", JSONObject(sent().first { "Me_SetPasscode" in it }).getJSONObject("variables").getJSONObject("input").getString("passcode"))
        // A parent's onboarding ends on MainParentActivity.
        assertEquals(MainParentActivity::class.java.name, home?.component?.className)
    }

    /**
     * A promo code typed in the code sheet of the parent's form and accepted by the server is kept, and
     * the plan step asks for the plans with it and subscribes with it.
     */
    @Test
    fun anAcceptedPromoCodeIsSentWithThePlan() {
        // The same family as the second-parent test, so the parent's form is the first step.
        family = """{"id":"u1","family":{"memberships":[{"primary":true,"type":"PARENT","member":{"id":"p0","type":"PARENT"}}]}}"""
        val activity = startOnboarding { it is ParentFormFragment }
        val form = activity.supportFragmentManager.findFragmentById(R.id.frameContainer) as ParentFormFragment
        // Tapping the interceptor opens the code sheet as a child fragment of the form, tagged
        // "CodeInputFragment".
        form.requireView().requireViewById<View>(R.id.viewTouchInterceptorReferralCode).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = form.childFragmentManager.findFragmentByTag("CodeInputFragment")!!.requireView()
        sheet.requireViewById<KTextInputEditText>(R.id.textinputLayoutCodeinput).text = "SUMMER"
        // Moves the clock past one second so the sheet's button takes the tap, as with the
        // first-name step's button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The code is checked with Plan_CheckCode; the dispatcher answers that plan p2 has the
        // SUMMER discount.
        sheet.requireViewById<View>(R.id.kbuttonCodeinput).performClick()
        // Once accepted, the code is copied into the form's promo field.
        waitFor { form.requireView().requireViewById<KTextInputEditText>(R.id.edPromoCode).text == "SUMMER" }

        activity.showFlow(Flow(FlowType.PARENT_PLAN), OnboardingActivity.Direction.NEXT)
        val cta = activity.getString(R.string.select_pricing_intro_cta)
        // The subtitle shown for a time-limited discount, used below to tell whether the plans
        // came back discounted.
        val discounted = activity.getString(R.string.select_pricing_intro_subtitle_limited)
        var button: SemanticsNode? = null
        // the plan is chosen once the screen shows it with the coupon's discount
        waitFor {
            // The plan screen is a ComposeView; its first child is the composition's root, which
            // exposes the semantics tree to tests.
            val view = activity.supportFragmentManager.findFragmentById(R.id.frameContainer)?.view as? ComposeView
            // takeIf keeps the button null until the discounted subtitle appears anywhere in the
            // tree, so the click waits for plans priced with the coupon.
            button = (view?.getChildAt(0) as? ViewRootForTest)?.semanticsOwner?.rootSemanticsNode?.takeIf { findText(it, discounted) }?.let { findClickable(it, cta) }
            button != null
        }
        // Invokes the node's click action directly; no touch event goes through the view.
        button!!.config[SemanticsActions.OnClick].action?.invoke()
        waitFor { sent().any { "subscribeToPlan" in it } }
        val plans = sent().map { JSONObject(it) }.filter { "Plan_PlanList" in it.getString("query") }
        // Only plan-list requests that carry a couponCode are checked, so an earlier request
        // without one does not fail the test.
        assertEquals("SUMMER", plans.first { it.optJSONObject("variables")?.has("couponCode") == true }.getJSONObject("variables").getString("couponCode"))
        // optString returns an empty string when the key is missing, so a subscription without the
        // coupon fails the assertion instead of throwing.
        assertEquals("SUMMER", JSONObject(sent().first { "subscribeToPlan" in it }).getJSONObject("variables").optString("couponCode"))
    }

    /** Job: the parent's recap has a referral-code row; tapping it opens the code sheet, the code is saved and the recap shows it. */
    @Test
    fun aParentEntersAReferralCodeFromTheRecap() {
        val activity = startOnboarding()
        // Jumps straight to the parent's recap.
        activity.showFlow(Flow(FlowType.PARENT_RECAP), OnboardingActivity.Direction.NEXT)
        shadowOf(Looper.getMainLooper()).idle()
        val recap = activity.supportFragmentManager.findFragmentById(R.id.frameContainer) as OnboardingRecapFragment
        val rows = (recap.requireView().requireViewById<RecyclerView>(R.id.listInfosRecapItem).adapter as RecapAdapter).items
        // Calls the recap's click handler with the referral-code item from the last section, as a
        // tap on that row would.
        recap.onRecapItemClick((rows.last() as RecapAdapter.ListItem).items.single { it.flowId == FlowType.PARENT_CHILD_REFERRAL_CODE })
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is shown on the activity's fragment manager under the "ReferralCodeFragment"
        // tag.
        val sheet = activity.supportFragmentManager.findFragmentByTag("ReferralCodeFragment") as ReferralCodeFragment
        // Typed in lower case; the request and the recap are expected to hold it in upper case.
        sheet.requireView().requireViewById<KTextInputEditText>(R.id.edCode).text = "kard42"
        sheet.requireView().requireViewById<View>(R.id.validateButton).performClick()

        // Excludes the recap instance already on screen, so the wait ends only when a new recap is
        // shown after the code is saved.
        val shown = { (activity.supportFragmentManager.findFragmentById(R.id.frameContainer) as? OnboardingRecapFragment)?.takeIf { it !== recap } }
        waitFor { shown()?.view != null }
        // The code is sent upper-cased in Me_SetReferrer.
        assertEquals("KARD42", JSONObject(requests.first { "Me_SetReferrer" in it }).getJSONObject("variables").getString("referralCode"))
        val again = (shown()!!.requireView().requireViewById<RecyclerView>(R.id.listInfosRecapItem).adapter as RecapAdapter).items
        // The rebuilt recap's last section holds a single item, which now shows the code.
        assertEquals("KARD42", (again.last() as RecapAdapter.ListItem).items.single().value)
    }

    /** Job: a parent whom their teen invited first sees the intro naming the teen; continuing leads to their first name. */
    @Test
    fun anInvitedParentSeesTheIntroAndContinuesToTheirFirstName() {
        // Makes Me_GetMe report invitedByOther as true.
        invited = true
        // The user u1 is the primary parent, and a teen member with a first name is in the family.
        family = """{"id":"u1","family":{"memberships":[{"primary":true,"type":"PARENT","member":{"id":"u1","type":"PARENT"}},
            {"type":"TEEN","member":{"id":"t1","type":"TEEN","profile":{"firstName":"Leo"}}}]}}"""
        // Waits for the intro fragment whose subtitle names the teen, whose name comes from
        // Family_GetFamily.
        val activity = startOnboarding { (it as? SollaBexFragment)?.view?.findViewById<TextView>(R.id.tv_subtitle)?.text?.contains("Leo") == true }
        // The title is looked up from the activity's view tree, where the intro's views are
        // attached.
        assertEquals(activity.getString(R.string.onboarding_invited_parent_welcome_title), activity.requireViewById<TextView>(R.id.tv_title).text.toString())
        // Moves the clock past one second so the continue button takes the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.requireViewById<View>(R.id.kbutton_continue).performClick()

        waitFor { activity.supportFragmentManager.findFragmentById(R.id.frameContainer) is OnboardingDoubleEditFieldFragment }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frameContainer) is OnboardingDoubleEditFieldFragment)
    }

    /** Job: a parent looks their shipping address up and picks it; once saved, the card colour step follows. */
    @Test
    fun aParentPicksTheirShippingAddressInTheSearch() {
        val activity = startOnboarding()
        // Jumps straight to the shipping-address step.
        activity.showFlow(Flow(FlowType.PARENT_SHIPPING_ADDRESS), OnboardingActivity.Direction.NEXT)
        shadowOf(Looper.getMainLooper()).idle()
        val step = activity.supportFragmentManager.findFragmentById(R.id.frameContainer) as AddressDeliveryFragment
        // Tapping the subtitle opens the address search as a child fragment of one of the
        // activity's fragments.
        step.requireView().requireViewById<View>(R.id.subtitleText).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Searches every top-level fragment's child manager; single fails unless exactly one
        // search fragment is open.
        val search = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<AddressSearchFragment>().single()
        val field = search.requireView().requireViewById<EditText>(R.id.searchEditText)
        field.setText("12 rue de la")
        // The search action sends Me_PlaceAutoComplete, which the dispatcher answers with a single
        // place.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = search.requireView().requireViewById<RecyclerView>(R.id.recyclerList)
        waitFor { results.adapter?.itemCount == 1 }
        // A RecyclerView creates no row views until it is measured and laid out; 1000 by 1000
        // pixels leaves room for the single result, so getChildAt(0) exists.
        results.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        results.layout(0, 0, 1000, 1000)
        results.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Picking the place fills the zip-code field of the address form.
        assertEquals("75002", step.requireView().requireViewById<KTextInputEditText>(R.id.thirdInput).text)
        // Submitting sends Me_UpdateShippingAddress; once answered, the card colour step follows.
        step.requireView().requireViewById<View>(R.id.submitButton).performClick()

        waitFor { activity.supportFragmentManager.findFragmentById(R.id.frameContainer) is CustomizeColorFragment }
        // The saved address sits under "address" in the variables.
        val saved = JSONObject(requests.first { "Me_UpdateShippingAddress" in it }).getJSONObject("variables").getJSONObject("address")
        assertEquals("12 rue de la Paix", saved.getString("street"))
        assertEquals("Paris", saved.getString("city"))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frameContainer) is CustomizeColorFragment)
    }

    /** Job: the parent picks their plan in the onboarding: choosing it subscribes to it and the shipping address step follows. */
    @Test
    fun aParentChoosesTheirPlanAndTheShippingAddressStepFollows() {
        val activity = startOnboarding()
        // Jumps straight to the plan step.
        activity.showFlow(Flow(FlowType.PARENT_PLAN), OnboardingActivity.Direction.NEXT)
        val cta = activity.getString(R.string.select_pricing_intro_cta)
        var button: SemanticsNode? = null
        waitFor {
            val view = activity.supportFragmentManager.findFragmentById(R.id.frameContainer)?.view as? ComposeView
            // Unlike the promo test, any clickable node with the call-to-action text is accepted,
            // discounted or not.
            button = (view?.getChildAt(0) as? ViewRootForTest)?.semanticsOwner?.rootSemanticsNode?.let { findClickable(it, cta) }
            button != null
        }
        button!!.config[SemanticsActions.OnClick].action?.invoke()

        // After subscribing, the shipping-address step follows.
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.frameContainer) is AddressDeliveryFragment }
        val subscribed = JSONObject(requests.first { "subscribeToPlan" in it }).getJSONObject("variables")
        // Of the two plans the dispatcher lists, the subscription must name p2.
        assertEquals("p2", subscribed.getString("planId"))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frameContainer) is AddressDeliveryFragment)
    }

    /**
     * Depth-first search: true as soon as this node or any descendant has a Text entry exactly
     * equal to the given text; a node without a Text property counts as no match.
     */
    private fun findText(node: SemanticsNode, text: String): Boolean =
        node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || node.children.any { findText(it, text) }

    /**
     * Returns the first node, in pre-order, that has both a click action and a Text entry exactly
     * equal to the text; null if no node in the subtree has both.
     */
    private fun findClickable(node: SemanticsNode, text: String): SemanticsNode? =
        node.takeIf { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            ?: node.children.firstNotNullOfOrNull { findClickable(it, text) }

    /** The user's type (PARENT, TEEN). */
    private var type = "PARENT"

    /** Whether the user joined on someone else's invitation. */
    private var invited = false

    /** The family the server holds ("{}": none). */
    private var family = "{}"

    /** Starts the onboarding of a new parent named Ana and waits until the first step shows the name. */
    private fun startOnboarding(
        firstStep: (androidx.fragment.app.Fragment?) -> Boolean = {
            (it as? OnboardingDoubleEditFieldFragment)?.view?.findViewById<KTextInputEditText>(R.id.edTop)?.text == "Ana"
        },
    ): OnboardingActivity {
        // Set before the server starts, so it handles every request from the first one.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The body can be read only once, so it is stored before anything that could
                // throw, and every request is recorded even when its answer fails.
                val body = request.body.readUtf8()
                requests.add(body)
                // Throws for a body that is not JSON or has no "query" string.
                val query = JSONObject(body).getString("query")
                // Takes the word after the first space and cuts off any argument list: "mutation
                // Me_SetProfile($firstName: String) {" gives "Me_SetProfile", and "query Me_GetMe
                // {" gives "Me_GetMe".
                val operation = query.substringAfter(' ').substringBefore(' ').substringBefore('(')
                // The designs offered for the teen's card, one of which is PINK.
                if (operation == "Constants_GetConstants") return MockResponse().setBody("""{"data":{"constants":{"availableCardDesigns":["SILVER","PINK"]}}}""")
                // Answers a code check with plan p2 carrying the SUMMER discount: 20 percent over
                // 3 months.
                if (operation == "Plan_CheckCode") return MockResponse().setBody(
                    """{"data":{"checkCode":{"plans":[{"id":"p2","discount":{"code":"SUMMER","percentage":20,"duration":{"type":"LIMITED_PERIOD","months":3}}}]}}}"""
                )
                // The answers with an empty errors list stand for success.
                if (operation == "Card_CustomizeCard") return MockResponse().setBody("""{"data":{"customizeCard":{"errors":[]}}}""")
                if (operation == "Me_AddChild") return MockResponse().setBody("""{"data":{"addChild":{"errors":[]}}}""")
                if (operation == "Me_PlaceAutoComplete") return MockResponse().setBody(
                    """{"data":{"placeAutocomplete":{"places":[{"street":"12 rue de la Paix","zipcode":"75002","city":"Paris","country":"France"}],"errors":[]}}}"""
                )
                if (operation == "Me_SetProfile") return MockResponse().setBody("""{"data":{"setProfile":{"errors":[]}}}""")
                if (operation == "Me_SetReferrer") return MockResponse().setBody("""{"data":{"setReferrer":{"errors":[]}}}""")
                if (operation == "Me_SetPasscode") return MockResponse().setBody("""{"data":{"setPasscode":{"passcodeSet":true,"errors":[]}}}""")
                if (operation == "Me_UpdateEmail") return MockResponse().setBody("""{"data":{"updateEmail":{"errors":[]}}}""")
                // Matched by text anywhere in the query, not by operation name; the
                // operation-specific checks above run first, so a query that mentions plans among
                // its fields still gets its own answer.
                if ("subscribeToPlan" in query) return MockResponse().setBody("""{"data":{"subscribeToPlan":{"errors":null}}}""")
                // a coupon the server knows gives its discount to the plans
                val discount = if ("SUMMER" in body) ""","discount":{"code":"SUMMER","percentage":20,"duration":{"type":"LIMITED_PERIOD","months":3}}""" else ""
                // Any query mentioning "plans" gets the two plans; p2 carries the discount only
                // when the body, variables included, contains SUMMER.
                if ("plans" in query) return MockResponse().setBody(
                    """{"data":{"plans":[{"id":"p1","providerId":"base-monthly-trial-small","price":{"value":2.99}},
                    {"id":"p2","providerId":"base-monthly-trial","trialDuration":15,"price":{"value":4.99}$discount}]}}"""
                )
                // A shipping-address update reaches this check only because its query does not
                // mention "plans".
                if (operation == "Me_UpdateShippingAddress") return MockResponse().setBody("""{"data":{"updateShippingAddress":{"errors":[]}}}""")
                // Every other operation is answered under data.me; Me_GetMe reads type and
                // invited, and Family_GetFamily reads family, at the moment each request arrives.
                val me = when (operation) {
                    "Me_GetMe" -> """{"id":"u1","type":"$type","onboardingDone":false,"invitedByOther":$invited}"""
                    "Profile_GetProfile" -> """{"profile":{"firstName":"Ana"}}"""
                    "Family_GetFamily" -> family
                    else -> "{}"
                }
                // An operation no test handles gets an empty me object.
                return MockResponse().setBody("""{"data":{"me":$me}}""")
            }
        }
        // Starts on a free port; hostName and port below are read only after this call.
        server.start()
        // Registers the test's bindings so the app's components resolve these objects.
        loadKoinModules(module {
            single<OkHttpClient> {
                // The app's client sends its requests to the server as its proxy, so they reach it
                // whatever host the configured API URL names.
                OkHttpClient.Builder().proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port))).build()
            }
            // Each test builds its own FlowRepository.
            single { FlowRepository() }
            single<AnalyticsTracker> {
                // The analytics tracker does nothing, so no events leave the test.
                object : AnalyticsTracker {
                    override fun setup(application: Application, localConfig: AppConfig) {}
                    override fun setUserProperty(userProperty: AnalyticsEventWrapper) {}
                    override fun logEvent2(event: AnalyticsEvent?) {}
                }
            }
            single { InputValidator(get()) }
            single { YearlyPlanProvider(get()) }
            // Both view models get their dependencies from the container, including the client
            // that points at the server.
            viewModel { AccountViewModel(get(), OrderCardUseCase(get()), CardCustomizationUseCase(get()), get(), get(), get()) }
            viewModel { OnboardingFlowViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        })

        // setup drives the activity through create, start and resume, and makes it visible.
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        // the user and the profile load on background threads: wait until the step shows the name
        waitFor { firstStep(activity.supportFragmentManager.findFragmentById(R.id.frameContainer)) }
        // Returned only once the first step matches the predicate, or after waitFor's time runs
        // out.
        return activity
    }

    /** The requests so far (the server's thread adds to the list while the test reads it). */
    private fun sent() = synchronized(requests) { requests.toList() }

    /**
     * Polls for up to 30 seconds of real time and returns silently on timeout, so the assertion
     * that follows reports the failure. With 40 ms per turn, that is at most about 750 turns.
     */
    private fun waitFor(done: () -> Boolean) {
        // Wall-clock limit, independent of the looper's clock.
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            // the main looper's clock moves with each wait, so delayed posts (the PIN check's pause) run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Real sleep so background threads and the server's thread can make progress between
            // checks.
            Thread.sleep(20)
        }
    }
}
