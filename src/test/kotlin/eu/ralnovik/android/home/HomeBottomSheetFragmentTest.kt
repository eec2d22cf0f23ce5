/*
 * Runs the announcement sheet in a bare FragmentActivity against a mock GraphQL server that
 * answers the announcement query for one sheet id, and a parent user for everything else. The
 * sheet's view model fills its state from responses that arrive off the main thread, so awaitMain
 * alternates main-looper idling with real sleeps. The test reads the screen model once its title
 * is filled, then runs the button's handler and waits for the event it emits.
 */
package eu.ralnovik.android.home

import androidx.fragment.app.FragmentActivity
import eu.ralnovik.android.R
import app.preferences.PreferencesStore
import app.preferences.token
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
import org.robolectric.shadows.ShadowLooper

/**
 * An announcement sheet, as a deep link opens it: its texts come from the API (a local server at
 * the configured URL) and its button asks to open the announcement's link.
 */
@RunWith(RobolectricTestRunner::class)
class HomeBottomSheetFragmentTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Polls result for up to 10 s, each round idling 20 ms of main-looper time and sleeping 10 ms.
     * It returns the first non-null value; if there is still none at the deadline, the final !!
     * throws and fails the test.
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
    fun theSheetShowsTheAnnouncementAndItsButtonOpensTheLink() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                // Only a request that names the announcement operation and has
                // variables.bottomSheetId equal to "summer" gets the sheet; any other request,
                // including one for a different id, gets the parent user.
                val data = if (body.getString("query").contains("Feature_GetAnnouncementBottomSheet") &&
                    body.getJSONObject("variables").getString("bottomSheetId") == "summer") {
                    """{"bottomSheet":{"id":"summer","tag":"New","title":"Summer offer","description":"Two months free",
                        "colorToken":"color.surface.brand","buttonText":"See it","buttonLink":"app://offers"}}"""
                } else """{"me":{"id":"p1","type":"PARENT"}}"""
                // Either payload is wrapped in the GraphQL data envelope.
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        // The server has to be listening before the activity starts, so that the sheet's first
        // request reaches it.
        server.start(8765)
        // The token is put in the Koin-held store before any request is made.
        GlobalContext.get().get<PreferencesStore>().token = "parent-token"

        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before create, so the sheet's views inflate with the app theme.
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.create().start().resume().get()
        val sheet = HomeBottomSheetFragment.Factory.newInstance("summer")
        sheet.show(activity.supportFragmentManager, "AnnouncementBottomSheetFragment")
        // Running the pending transactions attaches the sheet now, so its viewModel can be read on
        // the next line.
        activity.supportFragmentManager.executePendingTransactions()
        val viewModel = sheet.viewModel

        // Earlier states may hold a Screen step whose title is still empty, so the helper waits
        // for a non-empty title.
        val model = awaitMain {
            (viewModel.stateLiveData.value?.step as? BottomSheetViewModel.Step.Screen)?.model?.takeIf { it.title.value.isNotEmpty() }
        }
        assertEquals("Summer offer", model.title.value)
        assertEquals("Two months free", model.desc.value)

        // The !! requires the button to have a handler at all.
        model.btn.onClick!!.invoke()
        // The cast throws if the view model emitted any other action.
        val event = awaitMain { viewModel.eventLiveData.value?.content } as BottomSheetViewModel.Action.OpenDeepLink
        assertEquals("app://offers", event.url)
    }
}
