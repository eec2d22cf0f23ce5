/*
 * Each test but the last goes through openKyc. openKyc overrides Koin's OkHttpClient to use a
 * local MockWebServer as its HTTP proxy and answers requests by the operation name read from their
 * query. It then loads the member, shows the information sheet and taps continue to reach
 * KycFragment. The tests click native buttons and wait, through waitFor, for the next fragment,
 * which find looks up anywhere in the fragment tree, sheets included. assertCovers checks by
 * drawing real pixels that a newly shown screen hides and blocks the one under it, which needs the
 * class's native graphics mode.
 */
package kyc

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.di2.KycStartGate
import app.dialogs.LegacyBottomSheetFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Kyc
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.homeParent.OnboardingSimpleInformationFragment
import eu.ralnovik.android.homeParent.OnboardingViewModel
import kyc.idverification.IdVerificationExplanationFragment
import kyc.idverification.KycIdVerificationFragment
import java.net.InetSocketAddress
import java.net.Proxy
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testing.GraphDoc

/**
 * Job: a parent verifies their account (KYC). From the information sheet, "continue" opens the
 * list of the three checks, where tapping the source of revenue explains a rejection (with the
 * reason the server gave) or, when not yet given, opens its screen. Each screen opened over
 * another covers it (drawn as the user sees it).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KycJourneyTest {
    private val server = MockWebServer()
    /**
     * Origins sent with each Me_SetFundsOrigin request, in arrival order.
     */
    private val origins = mutableListOf<String>()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun aRejectedCheckExplainsItsReason() {
        // The rejection reason set here travels inside the Me_GetMe answer as fundsOrigin, and the
        // subtitle must show it.
        val activity = openKyc("""{"status":"REJECTED","rejectionReason":"Blurry payslip"}""")
        find<KycFragment>(activity.supportFragmentManager)!!.requireView().requireViewById<Button>(R.id.revenueSourceButton).performClick()
        waitFor { find<KycStatusExplanationFragment>(activity.supportFragmentManager)?.view != null }

        val explanation = find<KycStatusExplanationFragment>(activity.supportFragmentManager)!!.requireView()
        assertTrue(explanation.requireViewById<TextView>(R.id.subtitle).text.contains("Blurry payslip"))
    }

    /** Job: a parent who has not given their source of revenue picks "salary" and confirms it; the screen closes. */
    @Test
    fun anUnstartedSourceOfRevenueIsSent() {
        // With the status UNSTARTED, the same button opens IncomeSourceFragment instead of the
        // explanation.
        val activity = openKyc("""{"status":"UNSTARTED"}""")
        find<KycFragment>(activity.supportFragmentManager)!!.requireView().requireViewById<Button>(R.id.revenueSourceButton).performClick()
        waitFor { find<IncomeSourceFragment>(activity.supportFragmentManager)?.view != null }

        val screen = find<IncomeSourceFragment>(activity.supportFragmentManager)!!.requireView()
        // The income screen is checked against the very button that opened it.
        assertCovers(screen, find<KycFragment>(activity.supportFragmentManager)!!.requireView().requireViewById(R.id.revenueSourceButton))
        screen.requireViewById<TextView>(R.id.buttonSalary).performClick()
        // Validating sends Me_SetFundsOrigin, and the dispatcher records the origin from the
        // request's variables before answering.
        screen.requireViewById<Button>(R.id.buttonValidate).performClick()
        // Closing is seen as the fragment no longer being found in any manager.
        waitFor { find<IncomeSourceFragment>(activity.supportFragmentManager) == null }

        // Exactly one request, carrying SALARY.
        assertEquals(listOf("SALARY"), origins)
        assertNull(find<IncomeSourceFragment>(activity.supportFragmentManager))
    }

    /** A parent starts the identity check; the page that the server gives for it opens in the check's web view. */
    @Test
    fun theIdentityCheckPageOpens() {
        // fundsOrigin is APPROVED here, while the identity check is still UNSTARTED in the
        // Me_GetMe answer.
        val activity = openKyc("""{"status":"APPROVED"}""")
        find<KycFragment>(activity.supportFragmentManager)!!.requireView().requireViewById<Button>(R.id.idVerificationButton).performClick()
        waitFor { find<IdVerificationExplanationFragment>(activity.supportFragmentManager)?.view != null }
        assertCovers(find<IdVerificationExplanationFragment>(activity.supportFragmentManager)!!.requireView(),
            find<KycFragment>(activity.supportFragmentManager)!!.requireView().requireViewById(R.id.idVerificationButton))
        // The explanation's continue button leads on to KycIdVerificationFragment, which must in
        // turn cover that button.
        find<IdVerificationExplanationFragment>(activity.supportFragmentManager)!!.requireView().requireViewById<View>(R.id.btn_id_verification_explanation_continue).performClick()
        waitFor { find<KycIdVerificationFragment>(activity.supportFragmentManager)?.view != null }
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)

        val check = find<KycIdVerificationFragment>(activity.supportFragmentManager)!!.requireView()
        assertCovers(check, find<IdVerificationExplanationFragment>(activity.supportFragmentManager)!!.requireView()
            .requireViewById(R.id.btn_id_verification_explanation_continue))
        assertEquals(activity.getString(R.string.common_continue), check.requireViewById<Button>(R.id.buttonValidate).text.toString())
        // Validating sends Kyc_StartIdentification, whose answer carries the verification page
        // address that the web view is expected to load.
        check.requireViewById<View>(R.id.buttonValidate).performClick()
        val page = check.requireViewById<WebView>(R.id.webView)
        // Waits until the shadow web view has recorded a load, then compares it with the address
        // from that answer.
        waitFor { shadowOf(page).lastLoadedUrl != null }
        assertEquals("https://verify.example/u1", shadowOf(page).lastLoadedUrl)
    }

    /** Job: a parent asked to verify their account for their teen (a locked category) gets the information sheet naming the teen. */
    @Test
    fun theInformationSheetNamesTheTeen() {
        // This test skips openKyc: the member is set directly in the repository with a KYC that
        // can start, and no server is started.
        GlobalContext.get().get<MeRepository2>().updateMe(Me(id = "u1", type = Me.UserCategory.PARENT, kyc = Kyc(canStart = true)))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        // The gate gets the teen's name in the start bundle, and the message text must come to
        // include that name.
        GlobalContext.get().get<KycStartGate>().showKycOrStart(activity.supportFragmentManager, OnboardingSimpleInformationFragment.StartBundle("Lea"))
        // This is a function rather than a value because the fragment and its view appear only
        // after the gate has run, so each call looks them up again.
        fun message() = find<OnboardingSimpleInformationFragment>(activity.supportFragmentManager)?.view?.findViewById<TextView>(R.id.message1Text)
        waitFor { message()?.text?.contains("Lea") == true }

        assertTrue(message()!!.text.contains("Lea"))
    }

    /** Signs in a parent whose source of revenue is [fundsOrigin], and opens the KYC checks from the information sheet. */
    private fun openKyc(fundsOrigin: String): AppCompatActivity {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val text = request.body.readUtf8()
                val body = JSONObject(text)
                // The operation name is the word after the first space, cut at the next space or
                // parenthesis. Example: mutation Me_SetFundsOrigin($origin: X) gives
                // Me_SetFundsOrigin($origin: after the first two cuts and Me_SetFundsOrigin after
                // the last.
                val me = when (body.getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')) {
                    "Me_GetMe" -> """{"id":"u1","type":"PARENT","email":"ana@example.com","kyc":{
                        "fundsOrigin":$fundsOrigin,
                        "proofOfAddress":{"status":"PENDING"},"identityVerification":{"status":"UNSTARTED"}}}"""
                    "Profile_GetProfile" -> """{"profile":{"firstName":"Ana"}}"""
                    "Me_SetFundsOrigin" -> {
                        // The origin is recorded before the answer is sent.
                        origins += body.getJSONObject("variables").getString("origin")
                        return MockResponse().setBody(GraphDoc.answer(text, """{"setFundsOrigin":{"errors":[],"user":null}}"""))
                    }
                    "Kyc_StartIdentification" -> return MockResponse().setBody(GraphDoc.answer(text, """{"startIdentityVerification":
                        {"errors":[],"user":{"id":"u1","kyc":{"identityVerification":{"status":"PENDING","url":"https://verify.example/u1"}}}}}"""))
                    else -> "{}"
                }
                // Only Me_GetMe, Profile_GetProfile and unknown operations reach this line, and
                // their text is wrapped as the value of me. Unknown ones get an empty object.
                return MockResponse().setBody(GraphDoc.answer(text, """{"me":$me}"""))
            }
        }
        // No port is given, so the server takes a free one, which the client definition below
        // reads when it is first built.
        server.start()
        // These definitions send every request the OkHttpClient makes to the server as its HTTP
        // proxy and build OnboardingViewModel from Koin's other definitions. They are loaded
        // before the first refresh below.
        loadKoinModules(module {
            single<OkHttpClient> {
                OkHttpClient.Builder().proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port))).build()
            }
            viewModel { OnboardingViewModel(get()) }
        })
        val meRepository = GlobalContext.get().get<MeRepository2>()
        // Loads the member from the server first, so the sheet and the KYC list open with the KYC
        // data in place.
        runBlocking { meRepository.refreshMe(true) }
        // The stored Me is also awaited until it carries kyc, since the refresh's result is read
        // back from the repository.
        waitFor { meRepository.getMe()?.kyc != null }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val info = OnboardingSimpleInformationFragment.newInstance()
        // The information fragment is shown inside a sheet, so it lives in the sheet's child
        // fragment manager, which find searches.
        LegacyBottomSheetFragment(info).show(activity.supportFragmentManager, info.fragmentTag)
        // Waits for the button's listener, not just for the view, so the click below lands on a
        // wired button.
        waitFor { info.view?.findViewById<Button>(R.id.buttonValidate)?.hasOnClickListeners() == true }

        info.requireView().requireViewById<Button>(R.id.buttonValidate).performClick()
        // openKyc returns only once KycFragment has a view, so each test can click its buttons at
        // once.
        waitFor { find<KycFragment>(activity.supportFragmentManager)?.view != null }
        return activity
    }

    /** The fragment of type [T] shown in [fm] or in a sheet under it (a sheet holds its content as a child). */
    private inline fun <reified T : Fragment> find(fm: FragmentManager): T? = all(fm).filterIsInstance<T>().firstOrNull()

    /**
     * Returns every fragment in fm, each followed by all fragments under it, depth first. Hidden
     * or paused fragments are listed too, and find returns the first of type T in this order.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /**
     * [top], shown over the screen that holds [button], covers it: hiding that screen changes nothing drawn, and
     * [top] takes a tap where [button] stands.
     */
    private fun assertCovers(top: View, button: View) {
        // Walks up from button to its ancestor that shares top's parent, which is the screen under
        // top. first throws if there is none, so both must sit in the same container.
        val below = generateSequence(button) { it.parent as? View }.first { it.parent == top.parent }
        val shown = draw(top.parent as View)
        below.visibility = View.INVISIBLE
        // sameAs compares every pixel, so any visible part of the screen below makes the two
        // drawings differ.
        assertTrue(shown.sameAs(draw(top.parent as View)))
        // Restored before the touch test, so the layout under top is as the user has it.
        below.visibility = View.VISIBLE
        val at = IntArray(2).also { button.getLocationInWindow(it) }
        val origin = IntArray(2).also { top.getLocationInWindow(it) }
        // Takes the window coordinates of the button's centre, made relative to top. Example: a
        // button at (100, 400) that is 200 by 80, with top at (0, 0), gives a tap at (200, 440).
        val x = at[0] - origin[0] + button.width / 2f
        val y = at[1] - origin[1] + button.height / 2f
        // dispatchTouchEvent returns true only if top or one of its children took the down event,
        // and false would leave the touch to the screen below.
        assertTrue(top.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0)))
        // The cancel ends the gesture begun by the down event, so no press is left pending on top.
        top.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, x, y, 0))
    }

    /**
     * Draws the view into a new bitmap of its laid-out size. createBitmap throws if the width or
     * height is zero, so the view must have been laid out.
     */
    private fun draw(view: View) = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    /**
     * Polls for up to 20 seconds and returns without failing on timeout. idle() runs all
     * main-looper work due now without moving the clock, and the sleep gives the server and
     * network threads real time.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
