package app.cards

import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import eu.ralnovik.android.R
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A member types the code sent with their card: the card is activated and the card page told. */
@RunWith(RobolectricTestRunner::class)
class ActivateCardTest {
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theCodeActivatesTheCardAndAnswersTheCardPage() {
        server.enqueue(MockResponse().setBody("""{"data":{"activateCard":{"card":{"id":"c1","activatedAt":"2024-01-02"},"errors":[]}}}"""))
        loadKoinModules(module {
            single<OkHttpClient> {
                OkHttpClient.Builder().proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port))).build()
            }
        })
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.setup().get()
        var answered: String? = null
        activity.supportFragmentManager.setFragmentResultListener("ActivateCardResultKey", activity) { _, bundle ->
            answered = bundle.getString("RESULT_BUNDLE_CARD_ID")
        }
        val dialog = ActivateCardDialog.newInstance("c1")
        dialog.show(activity.supportFragmentManager, ActivateCardDialog.TAG)
        shadowOf(Looper.getMainLooper()).idle()

        val alert = dialog.dialog as AlertDialog
        val input = (alert.window!!.decorView as android.view.ViewGroup).findEditText()!!
        input.setText("1234")
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        val end = System.currentTimeMillis() + 5000
        while (answered == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        assertEquals("c1", answered)
        val body = JSONObject(server.takeRequest().body.readUtf8())
        assertTrue(body.getString("query").startsWith("mutation Card_ActivateCard("))
        assertEquals("1234", body.getJSONObject("variables").getString("code"))
    }

    private fun android.view.ViewGroup.findEditText(): EditText? {
        for (i in 0 until childCount) {
            when (val child = getChildAt(i)) {
                is EditText -> return child
                is android.view.ViewGroup -> child.findEditText()?.let { return it }
            }
        }
        return null
    }
}
