package eu.ralnovik.android.topup.teen

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import eu.ralnovik.android.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A teen tops up their own account: ChildTopupActivity opens on the amount step of graph_child_topup.
 * The API is a local server at the configured URL.
 */
@RunWith(RobolectricTestRunner::class)
class ChildTopupTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theTeenTopupOpensOnTheAmount() {
        repeat(10) { server.enqueue(MockResponse().setBody("""{"data":{"constants":{"topupsEnabled":true}}}""")) }
        server.start(8765)
        val activity = Robolectric.buildActivity(ChildTopupActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navhost_recurring_topup) as NavHostFragment
        assertNotNull(host.childFragmentManager.primaryNavigationFragment as? ChildTopupAmountFragment)
    }
}
