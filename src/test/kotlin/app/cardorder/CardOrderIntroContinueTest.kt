package app.cardorder

import app.di2.FlowType
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.homeParent.HomeFlowActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The card order intro as HomeFlowActivity opens it (ORDER_CARD_INTRO): Continue leaves the step, as
 * the host's other steps do. No step follows it, so the order ends; it is not shown again.
 */
@RunWith(RobolectricTestRunner::class)
class CardOrderIntroContinueTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun continueLeavesTheIntro() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"data":{"me":{"id":"p1","type":"PARENT"}}}""")
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "parent-token"
        val intent = HomeFlowActivity.createIntent(RuntimeEnvironment.getApplication(), FlowType.ORDER_CARD_INTRO, "kid1")
        val controller = Robolectric.buildActivity(HomeFlowActivity::class.java, intent).setup()
        val activity = controller.get()
        ShadowLooper.idleMainLooper()
        val intro = activity.supportFragmentManager.findFragmentById(R.id.fragment)
        assertTrue("$intro", intro is CardOrderIntroFragment)

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        intro!!.requireView().findViewById<android.view.View>(R.id.btnContinue)!!.performClick()
        ShadowLooper.idleMainLooper()
        val shown = activity.supportFragmentManager.findFragmentById(R.id.fragment)
        assertTrue("the intro is shown again: $shown", shown === intro || shown !is CardOrderIntroFragment)
        assertTrue(activity.isFinishing)

        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }
}
