/*
 * A Robolectric test that the teen home raises the blocked-account dialog for a teen whose KYC is
 * required. The local server returns the same teen for every request, and the repository is seeded
 * with a matching user before MainActivity starts. The test then polls for the latest dialog and
 * compares its title with the minor blocked-account string.
 */
package eu.ralnovik.android.home

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.preferences.PreferencesStore
import app.preferences.token
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.Kyc
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Nodes
import eu.ralnovik.android.data.repositories.me.MeRepository2
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A teen with a card whose KYC is required sees the blocked-account overlay when the home opens. */
@RunWith(RobolectricTestRunner::class)
class TeenHomeKycAlertTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aTeenWhoseKycIsRequiredSeesTheBlockedOverlay() {
        // One physical card and a required, not-approved KYC: the conditions under which the test
        // expects the overlay.
        val teen = """{"id":"teen1","type":"TEEN","cards":{"nodes":[{"__typename":"PhysicalCard","id":"c1"}]},"kyc":{"required":true,"globalStatus":"NOT_APPROVED"}}"""
        server.dispatcher = object : Dispatcher() {
            // No operation routing: every query gets this same "me" answer.
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"data":{"me":$teen}}""")
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "teen-token"
        val me = GlobalContext.get().get<MeRepository2>()
        // The seeded user mirrors the server's card and required KYC, so the home sees the same
        // state before the network answers.
        me.updateMe(Me(id = "teen1", type = Me.UserCategory.TEEN, cards = Nodes(mutableListOf(Card(id = "c1"))), kyc = Kyc(required = true)))
        // Waits up to 100 × 50 ms for the repository to return the seeded user.
        repeat(100) { if (me.getMe() == null) Thread.sleep(50) }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()

        var dialog: AlertDialog? = null
        val end = System.currentTimeMillis() + 10000
        // Alternates 20 ms of main-looper time with 10 ms of real sleep until any AlertDialog is
        // shown, or 10 s pass.
        while (dialog == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
            dialog = ShadowDialog.getLatestDialog() as? AlertDialog
        }
        // Throws rather than failing the assertion if no dialog came or it has no dialogTitle
        // view.
        assertEquals(controller.get().getString(R.string.overlay_account_blocked_minor_title), dialog!!.findViewById<TextView>(R.id.dialogTitle)!!.text)

        // The dialog is dismissed before the activity is destroyed, and the looper then runs the
        // teardown work before the server shuts down.
        dialog.dismiss()
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }
}
