/*
 * Drives the ATM map screen end to end against a mock server. A dispatcher answers every request:
 * it records the variables of each Atm_GetList query and returns one ATM, and it answers any other
 * query with an empty data object. The test seeds a token and a teen user through the injected
 * graph, grants fine location, builds the activity, and taps locate and then search. It polls the
 * main looper until the list's pager holds one item, then checks that the recorded latitude and
 * longitude match the map camera's target.
 */
package eu.ralnovik.android.atm

import android.Manifest
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository2
import java.util.concurrent.TimeUnit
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Find an ATM: the map opens (location allowed), the locate button offers the search, and the search
 * asks the server for the ATMs around the map's position (Atm_GetList) and lists them.
 */
@RunWith(RobolectricTestRunner::class)
class AtmMapSearchJobTest {
    private val server = MockWebServer()
    /**
     * The server's thread writes to this list and the test thread reads it, so both lock on it. It
     * holds one entry per Atm_GetList request.
     */
    private val asked = mutableListOf<JSONObject>()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theAtmsAroundTheMapsPositionAreListed() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                // Requests other than the ATM query are answered but not recorded, so they don't
                // count against the single query checked below.
                if (!body.getString("query").contains("Atm_GetList")) return MockResponse().setBody("""{"data":{}}""")
                synchronized(asked) { asked.add(body.getJSONObject("variables")) }
                return MockResponse().setBody("""{"data":{"atms":[{"coordinates":{"latitude":48.87,"longitude":2.35},
                    "address":{"name":"Rivoli","address":"1 rue de Rivoli","zipcode":"75001","city":"Paris"},"fees":{"value":0}}]}}""")
            }
        }
        server.start(8765)
        // Seeded in the injected graph before the activity is built, so the screen starts with
        // this token and a teen user.
        GlobalContext.get().get<PreferencesStore>().token = "teen-token"
        GlobalContext.get().get<MeRepository2>().updateMe(Me(id = "t1", type = Me.UserCategory.TEEN))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

        val controller = Robolectric.buildActivity(AtmMapActivity::class.java).setup()
        val activity = controller.get()
        // Lets the map and location setup posted on the main looper run before the locate button
        // is tapped.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        activity.binding.btnLocation.performClick()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // Read after locating and before searching, so this is the position the search is expected
        // to send.
        val position = activity.googleMap?.cameraPosition?.target
        activity.binding.btnSearch.performClick()

        // The list's first child is the pager whose adapter receives the results.
        val pages = activity.binding.listAtm.getChildAt(0) as RecyclerView
        val end = System.currentTimeMillis() + 10000
        // Polls for up to ten seconds because the answer arrives off the main thread. Idling the
        // main looper lets the result reach the adapter.
        while (pages.adapter?.itemCount != 1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(1, pages.adapter?.itemCount)
        // single() also fails the test if the search sent no ATM query or more than one.
        val sent = synchronized(asked) { asked.single() }
        // The coordinates arrive as strings in the variables and are compared within 1e-4 degrees.
        assertEquals(position!!.latitude, sent.getString("latitude").toDouble(), 1e-4)
        assertEquals(position.longitude, sent.getString("longitude").toDouble(), 1e-4)
        controller.pause().stop().destroy()
    }
}
