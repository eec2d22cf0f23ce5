/*
 * A Robolectric test that the parent home lists only approved children from the server. A local
 * server answers the user and family queries by operation name, and a Koin module routes the app's
 * OkHttpClient to it through an HTTP proxy. HomeParentFragment is added to a plain
 * AppCompatActivity, and the test polls the main looper until the children list has rows. It then
 * expects a single name: the approved teen, with the parent and the pending teen left out.
 */
package eu.ralnovik.android.homeParent

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.OkHttpClient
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
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job: a parent opens the family home and sees their approved child from the server; a pending one stays off the list. */
@RunWith(RobolectricTestRunner::class)
class HomeParentFragmentTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theParentHomeListsTheApprovedChildFromTheServer() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Takes the word after "query " and cuts any argument list, e.g. "query
                // Family_GetFamily { … }" gives "Family_GetFamily".
                val name = JSONObject(request.body.readUtf8()).getString("query")
                    .substringAfter(' ').substringBefore(' ').substringBefore('(')
                val data = when (name) {
                    "Me_GetMe" -> """{"me":{"id":"p1","type":"PARENT","profile":{"firstName":"Ana"}}}"""
                    "Family_GetFamily" -> """{"me":{"family":{"memberships":[{"type":"PARENT","member":{"id":"p1"}},
                        {"type":"TEEN","status":"APPROVED","member":{"id":"kid1","profile":{"firstName":"Lea"}}},
                        {"type":"TEEN","status":"PENDING","member":{"id":"kid2","profile":{"firstName":"Tom"}}}]}}}"""
                    else -> "null"
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start()
        // Every request the app makes goes through this proxy to the local server, whatever host
        // it names.
        loadKoinModules(module {
            single<OkHttpClient> {
                OkHttpClient.Builder().proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port))).build()
            }
        })
        GlobalContext.get().get<PreferencesStore>().token = "parent-token"
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup so the activity and the fragment inflate with the app's
        // theme.
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        val home = HomeParentFragment()
        // commitNow attaches the fragment at once, so its binding exists when polling starts.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()

        // Reads the name from each child view the list currently holds; yields null while the
        // fragment has no binding.
        val rows = { home.binding?.rvChildren?.let { list -> (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvName)!!.text.toString() } } }
        val end = System.currentTimeMillis() + 30_000
        // Polls for up to 30 s, running the main looper's queued work and sleeping 20 ms between
        // rounds.
        while (rows().isNullOrEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(listOf("Lea"), rows())
    }
}
