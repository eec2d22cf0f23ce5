package eu.ralnovik.android.homeParent.child

import android.widget.TextView
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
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

/**
 * A parent opens a child's page from the home (ChildDetailActivity.createIntent): the child comes
 * from the API (a local server at the configured URL) and the page shows the child's name and
 * labels its send, cards and subscription actions.
 */
@RunWith(RobolectricTestRunner::class)
class ChildDetailActivityTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun <T> awaitMain(result: () -> T?): T {
        val end = System.currentTimeMillis() + 10000
        while (result() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        return result()!!
    }

    @Test
    fun aParentOpensAChildsPage() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                val name = body.getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                val data = when (name) {
                    "Family_GetFamily" -> """{"me":{"id":"p1","family":{"memberships":[
                        {"primary":true,"type":"PARENT","member":{"id":"p1","type":"PARENT","profile":{"firstName":"Ana"}}},
                        {"type":"TEEN","member":{"id":"kid1","type":"TEEN","profile":{"firstName":"Lea"},
                        "bankAccount":{"balance":{"value":42.5}}}}]}}}"""
                    else -> """{"me":{"id":"p1","type":"PARENT"}}"""
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start(8765)
        val koin = GlobalContext.get()
        koin.get<PreferencesStore>().token = "parent-token"
        val me = koin.get<MeRepository2>()
        runBlocking { me.refreshMe(forceUpdate = true) }
        awaitMain { me.getNonParentMemberships().firstOrNull() }

        val intent = ChildDetailActivity.createIntent(null, RuntimeEnvironment.getApplication(), "kid1")
        val activity = Robolectric.buildActivity(ChildDetailActivity::class.java, intent).create().start().resume().get()
        val name = activity.findViewById<TextView>(R.id.firstname)!!
        awaitMain { name.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("Lea", name.text.toString())
        // The three actions under the name say what they open.
        assertEquals(
            listOf(R.string.child_detail_send, R.string.home_tab_cards, R.string.child_detail_subscription).map(activity::getString),
            listOf(R.id.buttonSend, R.id.btnCards, R.id.btnSubDetail).map { activity.findViewById<TextView>(it)!!.text.toString() },
        )
    }
}
