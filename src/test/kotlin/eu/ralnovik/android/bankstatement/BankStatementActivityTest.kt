/*
 * Runs the bank statement activity, with the child id in its intent, against a mock server on a
 * fixed port. The first test checks the visible format segments and taps the button. It reads the
 * single Me_GetBankStatement request and its child id, then polls for a started activity whose
 * data is the returned URL. The second test stores a parent and a teen whose account was created
 * three months ago. It picks an end month and then a later start month in the range picker's two
 * lists, and checks that the requested range is the current calendar month. Both tests tear the
 * activity down and then idle the looper.
 */
package eu.ralnovik.android.bankstatement

import android.content.Intent
import android.os.Looper
import app.preferences.PreferencesStore
import app.preferences.token
import java.time.Duration
import java.time.LocalDate
import java.time.YearMonth
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import eu.ralnovik.android.R
import androidx.core.view.isVisible
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import eu.ralnovik.android.data.models.BankAccount
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.models.Profile
import eu.ralnovik.android.data.repositories.me.MeRepository2
import testing.updateFamilyStored
import testing.updateMeStored

/**
 * A parent opens a child's bank statement (the intent the child page builds) and taps the
 * button: the statement is asked of the API (a local server at the configured URL) for that child,
 * and the link that comes back opens.
 */
@RunWith(RobolectricTestRunner::class)
class BankStatementActivityTest {
    /**
     * A new server for each test instance; each test queues one answer before starting it.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theButtonAsksTheChildsStatementAndOpensIt() {
        server.enqueue(MockResponse().setBody("""{"data":{"bankStatement":{"url":"https://files.example/s.pdf"}}}"""))
        // Nothing passes this server's address to the activity, so the server is bound to a fixed
        // port rather than a random one.
        server.start(8765)
        // Set in the injected preferences before the activity is built.
        GlobalContext.get().get<PreferencesStore>().token = "parent-token"

        val intent = Intent(RuntimeEnvironment.getApplication(), BankStatementActivity::class.java)
            .putExtra("EXTRA_CHILD_ID", "kid1")
        val controller = Robolectric.buildActivity(BankStatementActivity::class.java, intent).setup()
        val activity = controller.get()
        // taps in the clock's first second are dropped by the button's click throttle
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The format segments say which file each one gives.
        assertEquals(
            listOf(R.string.bank_statement_type_pdf, R.string.bank_statement_type_excel).map(activity::getString),
            activity.binding.segmentedControl.segments.filter { it.isVisible }.map { it.text.toString() },
        )
        activity.binding.button.performClick()

        // Waits up to ten seconds; the !! fails the test if no request arrived.
        val request = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS)!!
        val body = JSONObject(request.body.readUtf8())
        assertEquals(true, body.getString("query").contains("Me_GetBankStatement"))
        assertEquals("kid1", body.getJSONObject("variables").getString("childId"))
        val end = System.currentTimeMillis() + 10000
        var opened: Intent? = null
        // Polls for the next started activity, advancing the looper so the answer's handling can
        // run on the main thread.
        while (opened == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
            opened = shadowOf(activity).nextStartedActivity
        }
        assertEquals("https://files.example/s.pdf", opened!!.dataString)
        // The activity is torn down, and the looper is then idled so its lifecycle callbacks
        // finish before the server shuts down.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** With an end picked, a start picked past it moves the end to the start: the statement never ends before it begins. */
    @Test
    fun aStartPickedPastTheEndMovesTheEndToIt() {
        server.enqueue(MockResponse().setBody("""{"data":{"bankStatement":{"url":"https://files.example/s.pdf"}}}"""))
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "parent-token"
        val created = LocalDate.now().minusMonths(3).withDayOfMonth(1).toString()
        val parent = Me(id = "p1", type = Me.UserCategory.PARENT, profile = Profile(firstName = "Ana"))
        val meRepository = GlobalContext.get().get<MeRepository2>()
        // The teen member's id matches the intent extra, so the activity finds this child's
        // account within the family.
        meRepository.updateFamilyStored(Family(listOf(Memberships(parent, primary = true, type = Me.UserCategory.PARENT),
            Memberships(Me(id = "kid1", type = Me.UserCategory.TEEN, bankAccount = BankAccount(createdAt = created)), type = Me.UserCategory.TEEN))))
        meRepository.updateMeStored(parent)

        val intent = Intent(RuntimeEnvironment.getApplication(), BankStatementActivity::class.java).putExtra("EXTRA_CHILD_ID", "kid1")
        val controller = Robolectric.buildActivity(BankStatementActivity::class.java, intent).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The end picker's last month but one as the end, then the start picker's last month as the start.
        val pickers = activity.binding.rangePicker.binding
        // itemCount - 2 is the end list's second-to-last month. The one-second idle after each tap
        // clears the click throttle before the next tap.
        pickers.pickerTo.findViewHolderForAdapterPosition(pickers.pickerTo.adapter!!.itemCount - 2)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // itemCount - 1 is the start list's last month, which is later than the end just picked.
        pickers.pickerFrom.findViewHolderForAdapterPosition(pickers.pickerFrom.adapter!!.itemCount - 1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.binding.button.performClick()

        val range = JSONObject(server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS)!!.body.readUtf8()).getJSONObject("variables").getJSONObject("range")
        val month = YearMonth.now()
        // Both dates fall in the current month. Picking the later start pulled the end onto it, so
        // the range runs from that month's first day to its last.
        assertEquals(listOf(month.atDay(1).toString(), month.atEndOfMonth().toString()), listOf(range.getString("startDate"), range.getString("endDate")))
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
