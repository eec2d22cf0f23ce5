/*
 * Shows TopupStatusDialogFragment for recurring payment r1 in a themed FragmentActivity, with the
 * app's Koin-provided network pointed at a MockWebServer, then waits for the view model's Screen
 * step. The mock answers upcoming transactions with one unrelated entry and one that holds r1. The
 * sheet must pick the top-up by its recurring payment id and use t1, the id of the transaction
 * holding it, for the help event.
 */
package app.transaction

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.preferences.PreferencesStore
import app.preferences.token
import app.ui.text.UiText
import eu.ralnovik.android.R
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The upcoming top-up sheet, as the teen home opens it: it finds the top-up among the upcoming transactions. */
@RunWith(RobolectricTestRunner::class)
class TopupStatusDialogFragmentTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Advances the main looper clock by 20 ms per round, so delayed posts also fire. It gives up
     * after ten seconds, and the !! then fails the test.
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
    fun theSheetShowsTheTopupFromItsParentAndItsHelpRowAsksForTheFaq() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // A request whose body names the upcoming-transactions operation gets the list,
                // and every other request gets a teen user.
                val data = if (request.body.readUtf8().contains("Transaction_GetUpcomingTransactions")) {
                    """{"me":{"upcomingTransactions":[{"id":"t0"},{"id":"t1","needHelp":true,
                        "recurringPayment":{"id":"r1","amount":{"value":20.0},"parent":{"id":"p1","firstName":"Ana"}}}]}}"""
                } else """{"me":{"id":"k1","type":"TEEN"}}"""
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "teen-token"

        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before create, so the views inflated at creation can resolve the app's
        // theme attributes.
        controller.get().setTheme(R.style.AppTheme_Light)
        val activity = controller.create().start().resume().get()
        val sheet = TopupStatusDialogFragment().apply { arguments = bundleOf("EXTRA_TOPUP_ID" to "r1") }
        sheet.show(activity.supportFragmentManager, "HomeFragment")
        // Runs the show transaction at once, so the sheet and its view model exist before the wait
        // starts.
        activity.supportFragmentManager.executePendingTransactions()

        val model = awaitMain { (sheet.viewModel.stateLiveData.value?.step as? TopupDetailViewModel.Step.Screen)?.model }
        assertTrue(model.amount.startsWith("+") && model.amount.contains("20"))
        assertTrue((model.fromDescription as UiText.ResourceText).args.contains(UiText.ResourceText.TextArg.DynamicStringArg("Ana")))
        assertEquals(UiText.ResourceText(R.string.transaction_details_cta_need_help), model.needHelpText)

        model.needHelpAction()
        val event = awaitMain { sheet.viewModel.eventLiveData.value?.content } as TopupDetailViewModel.Event.OpenNeedHelp
        assertEquals("t1", event.transactionId)
    }
}
