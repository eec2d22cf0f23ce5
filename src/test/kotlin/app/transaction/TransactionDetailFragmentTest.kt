/*
 * Opens TransactionDetailFragment for t1 against a MockWebServer reached through the app's Koin
 * graph and waits for the detail step. It then checks both the parsed TransactionDetailEntity and
 * the bound views. The mock keeps the variables last sent for each operation name, so the test can
 * confirm that the transaction query asked for id t1.
 */
package app.transaction

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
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
import org.robolectric.Shadows.shadowOf
import topup.TransactionDetailEntity

/**
 * A teen opens a card payment from the list: the detail screen loads it from the API (a local
 * server at the configured URL) and shows its title, amount and card.
 */
@RunWith(RobolectricTestRunner::class)
class TransactionDetailFragmentTest {
    private val server = MockWebServer()
    /**
     * Keyed by operation name, so a later call to the same operation overwrites the earlier
     * variables. It is filled on the server's thread and read under the same lock.
     */
    private val asked = mutableMapOf<String, JSONObject>()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun aCardPaymentIsShownFromTheServer() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                val name = body.getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                synchronized(asked) { asked[name] = body.getJSONObject("variables") }
                // Everything except the transaction query, the me query included, gets a teen
                // user.
                val data = when (name) {
                    "Transaction_Transaction" -> """{"transaction":{"__typename":"CardTransaction","id":"t1","title":"Pizza",
                        "status":"SETTLED","amount":{"value":-9.5},"address":"1 rue de Rome","processedAt":"2026-12-01T10:00:00Z",
                        "card":{"__typename":"PhysicalCard","visibleNumber":"1234567890124242"},
                        "comments":{"nodes":[],"pageInfo":{"hasNextPage":false}},"quickAnswers":[]}}"""
                    else -> """{"me":{"id":"teen1","type":"TEEN","profile":{"firstName":"Lea"}}}"""
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "teen-token"
        // The teen is known before the screen opens (with no one signed in, the family-manager wording is taken).
        runBlocking { GlobalContext.get().get<MeRepository2>().refreshMe(forceUpdate = true) }

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        val fragment = TransactionDetailFragment.newInstanceForId("t1")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val end = System.currentTimeMillis() + 10000
        // This loop ends silently on timeout. If the detail step never arrived, the cast below
        // throws.
        while (fragment.viewModel.stateLiveData.value?.step !is SocialStoryStep.TransactionDetailStep && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // One more idle after the step appears lets the views be bound from that state before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        val detail: TransactionDetailEntity =
            (fragment.viewModel.stateLiveData.value?.step as SocialStoryStep.TransactionDetailStep).transactionDetail
        // The mock's visibleNumber ends in 4242, so cardUsed must hold only its last four digits.
        assertEquals("4242", detail.cardUsed)
        assertEquals("t1", synchronized(asked) { asked.getValue("Transaction_Transaction") }.getString("id"))
        val view = fragment.requireView()
        assertEquals("Pizza", view.findViewById<android.widget.TextView>(R.id.tvTitle)!!.text.toString())
        // The expected amount is the mock's -9.5 formatted through the euro_value_space string
        // resource.
        assertEquals(activity.getString(R.string.euro_value_space, "-9.5"), view.findViewById<android.widget.TextView>(R.id.tvAmount)!!.text.toString())
    }
}
