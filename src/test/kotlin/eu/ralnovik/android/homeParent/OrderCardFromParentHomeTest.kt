/*
 * Drives the parent card-order flow in HomeFlowActivity, started with the intent for the
 * ORDER_CARD_PARENT_INTRO flow type and child "kid1". The first test checks that the intro step
 * shows, then clicks Continue and compares the next fragment's flow id with
 * OnboardingFlowViewModel.flowAfter. The second test jumps the flow view model to the PIN step so
 * the recap shows, clicks Continue, and expects the order to end. A mock server answers on a fixed
 * port; the customizeCard mutation gets an empty error list and every other request gets a plain
 * parent me. Both tests destroy the activity and idle the looper before the server shuts down in
 * tearDown.
 */
package eu.ralnovik.android.homeParent

import app.address.OnboardingFlowViewModel
import app.di2.Flow
import app.di2.FlowType
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import app.ui4.OnboardingRecapFragment
import flowsteps.CardOrderStepFragment
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * A parent taps the home's order-card banner (the intent HomeParentFragment builds): the
 * card order opens on its intro step, and Continue there shows the step after it; the recap, once the
 * server accepts the card, ends the order.
 */
@RunWith(RobolectricTestRunner::class)
class OrderCardFromParentHomeTest {
    /**
     * One server per test instance; each test starts it and tearDown shuts it down.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theBannersOrderOpensOnTheIntro() {
        // Every request, whatever its operation, gets the same parent me.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"data":{"me":{"id":"p1","type":"PARENT"}}}""")
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "parent-token"
        // The flow type picks the first step and "kid1" is the child the order is for.
        val intent = HomeFlowActivity.createIntent(RuntimeEnvironment.getApplication(), FlowType.ORDER_CARD_PARENT_INTRO, "kid1")
        val controller = Robolectric.buildActivity(HomeFlowActivity::class.java, intent).setup()
        val activity = controller.get()
        ShadowLooper.idleMainLooper()
        // The flow's steps are swapped in and out of the R.id.fragment container.
        val intro = activity.supportFragmentManager.findFragmentById(R.id.fragment)
        assertTrue("$intro", intro is CardOrderStepFragment)

        // Continue on the intro shows the step after it.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        // The main looper was advanced by 2 seconds just before this, so delayed work the intro
        // posted has run before the click.
        intro!!.requireView().findViewById<android.view.View>(R.id.btnContinue)!!.performClick()
        ShadowLooper.idleMainLooper()
        val next = activity.supportFragmentManager.findFragmentById(R.id.fragment)
        // The step after the intro is identified by the Flow in its arguments under "EXTRA_FLOW".
        val flow = next?.arguments?.getParcelable<Flow>("EXTRA_FLOW")
        // The expected id is computed by flowAfter with false as its second argument, rather than
        // written as a constant, so the test follows the view model's own ordering.
        assertEquals(OnboardingFlowViewModel.flowAfter(FlowType.ORDER_CARD_PARENT_INTRO, false), flow?.id)

        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
    }

    @Test
    fun theAcceptedRecapEndsTheOrder() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                if (request.body.clone().readUtf8().contains("customizeCard")) """{"data":{"customizeCard":{"errors":[]}}}"""
                else """{"data":{"me":{"id":"p1","type":"PARENT"}}}""")
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "parent-token"
        val intent = HomeFlowActivity.createIntent(RuntimeEnvironment.getApplication(), FlowType.ORDER_CARD_PARENT_INTRO, "kid1")
        val controller = Robolectric.buildActivity(HomeFlowActivity::class.java, intent).setup()
        val activity = controller.get()
        // The PIN step is left: the recap follows, and the parent orders the card from it.
        activity.getViewModel<OnboardingFlowViewModel>().emitFlowId(FlowType.ORDER_CARD_PARENT_PIN_CODE)
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        val recap = activity.supportFragmentManager.findFragmentById(R.id.fragment)
        assertTrue("$recap", recap is OnboardingRecapFragment)
        recap!!.requireView().findViewById<android.view.View>(R.id.btnContinue)!!.performClick()

        // Polls for up to 10 seconds until the activity is finishing or the recap fragment has
        // been replaced, running 50 ms of looper time and sleeping 20 ms each round.
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && activity.supportFragmentManager.findFragmentById(R.id.fragment) === recap
            && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        val shown = activity.supportFragmentManager.findFragmentById(R.id.fragment)
        // Either outcome counts as the end of the order: the activity finishing, or any fragment
        // other than a recap being shown.
        assertTrue("$shown", activity.isFinishing || shown !is OnboardingRecapFragment)

        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
    }
}
