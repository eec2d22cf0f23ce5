/*
 * Hosts HomeParentFragment alone in a bare AppCompatActivity and feeds it a mock GraphQL server
 * through a Koin-supplied OkHttpClient that proxies every request to that server. The dispatcher
 * answers only Me_GetMe and a family of two approved teens that has never topped up; every other
 * operation gets a 500. The test waits for the first banner page to bind, checks that it names the
 * first child, and clicks it. It then expects TopUpIntroFragment to be added under its tag with
 * that child's id.
 */
package eu.ralnovik.android.homeParent

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.childselect.TopUpIntroFragment
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import java.net.InetSocketAddress
import java.net.Proxy
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/** Job: a parent whose family has never topped up sees the top-up banner of each child; it opens the child selector. */
@RunWith(RobolectricTestRunner::class)
class TopUpIntroBannerTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theTopUpBannerOpensTheChildSelector() {
        server.dispatcher = object : Dispatcher() {
            // The operation name is the word after the first space of the query, cut at the next
            // space or "(". For example, "query Family_GetFamily($id: ID)" gives
            // "Family_GetFamily".
            override fun dispatch(request: RecordedRequest): MockResponse {
                val name = JSONObject(request.body.readUtf8()).getString("query")
                    .substringAfter(' ').substringBefore(' ').substringBefore('(')
                val data = when (name) {
                    "Me_GetMe" -> """{"me":{"id":"p1","type":"PARENT","profile":{"firstName":"Ana"}}}"""
                    "Family_GetFamily" -> """{"me":{"id":"p1","family":{"memberships":[{"type":"PARENT","primary":true,"member":{"id":"p1"}},
                        {"type":"TEEN","status":"APPROVED","member":{"id":"kid1","profile":{"firstName":"Lea"}}},
                        {"type":"TEEN","status":"APPROVED","member":{"id":"kid2","profile":{"firstName":"Tom"}}}],"isTopupDone":false}}}"""
                    else -> return MockResponse().setResponseCode(500)
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        // No port is given, so the server picks a free one; the proxy below is built from whatever
        // it chose.
        server.start()
        // Replaces the OkHttpClient in the Koin graph, so every request the app makes with it goes
        // through the mock server acting as an HTTP proxy.
        loadKoinModules(module {
            single<OkHttpClient> {
                OkHttpClient.Builder().proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port))).build()
            }
        })
        GlobalContext.get().get<PreferencesStore>().token = "parent-token"
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup() inflates anything, so the activity's views use this
        // theme.
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        val home = HomeParentFragment()
        // commitNow attaches the fragment synchronously, so its view exists before polling starts.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()

        // The banners' pager holds a RecyclerView as its first child. The lambda yields null until
        // position 0 has a bound view holder, which keeps the wait loop going.
        val banner = { (home.binding?.vpBanners?.getChildAt(0) as? RecyclerView)?.findViewHolderForAdapterPosition(0)?.itemView }
        // Allows up to 30 seconds, advancing the main looper by 20 ms and sleeping 20 ms each
        // round.
        val end = System.currentTimeMillis() + 30_000
        while (banner() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertNotNull("no banner shown", banner())
        // The first banner uses the first child's name, "Lea", formatted into the same string
        // resource the app uses.
        assertEquals(activity.getString(R.string.topup_intro_title, "Lea"), banner()!!.findViewById<TextView>(R.id.bannerLabel)!!.text.toString())
        // The system clock is moved forward 2 seconds before the click.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        banner()!!.performClick()
        // Runs the posted fragment transaction so the selector is attached before the lookup.
        shadowOf(Looper.getMainLooper()).idle()

        // The cast throws if the tag is missing or names another fragment type, so the test fails
        // there rather than at the next line.
        val selector = activity.supportFragmentManager.findFragmentByTag("TopupChildIntroFragment") as TopUpIntroFragment
        // The selector must be opened for kid1, the child of the clicked first banner.
        assertEquals("kid1", selector.requireArguments().getString("childId"))
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
