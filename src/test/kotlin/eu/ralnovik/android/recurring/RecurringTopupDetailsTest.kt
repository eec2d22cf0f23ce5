package eu.ralnovik.android.recurring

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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * A parent opens a child's pocket money (the recurring top-up details), sees its rows and deletes
 * it: the cancellation goes to the API (a local server at the configured URL) and the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class RecurringTopupDetailsTest {
    private val server = MockWebServer()
    private val sent = mutableMapOf<String, JSONObject>()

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
    fun aParentDeletesAChildsRecurringTopup() {
        val payment = """{"id":"r1","active":true,"amount":{"value":20},"rule":"FREQ=WEEKLY;BYDAY=MO",
            "parent":{"id":"p1"},"topupCard":{"id":"c1","googlePay":true}}"""
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                val name = body.getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                synchronized(sent) { sent[name] = body }
                val data = when (name) {
                    "Family_GetFamily" -> """{"me":{"id":"p1","family":{"memberships":[
                        {"primary":true,"type":"PARENT","member":{"id":"p1","type":"PARENT","profile":{"firstName":"Ana"}}},
                        {"type":"TEEN","member":{"id":"kid1","type":"TEEN","profile":{"firstName":"Lea"},
                        "incomingRecurringPayments":[$payment]}}]}}}"""
                    "Topup_CancelRecurringPayment" -> """{"cancelRecurringPayment":{"recurringPayment":{"id":"r1","active":false}}}"""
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

        val controller = Robolectric.buildActivity(
            RecurringTopupDetailsActivity::class.java,
            RecurringTopupDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), "kid1", "r1"),
        ).setup()
        val activity = controller.get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as BaseScreenFragment
        // The parent sees the amount, the recurrence and the payment method, and may edit.
        val model = awaitMain {
            ((fragment.viewModel.stateLiveData.value?.step as? RecurringViewModel.RecurringDetailsStep.Screen)
                ?.model)?.takeIf { it.canEdit }
        }
        val rows = (model.items.items.single() as app.ui.label.KListUiModel.ListEntry.ItemListEntry).items
        assertEquals(3, rows.size)

        // Delete, then confirm in the dialog.
        DeleteConfirmDialogLambda(fragment)()
        val dialog = awaitMain { fragment.viewModel.stateLiveData.value?.deleteDialog }
        // Stopped, the screen's Compose frames (the delete button's spinner) pause while the
        // cancellation runs; the close event waits for the screen to come back.
        controller.pause().stop()
        dialog.onDelete()
        awaitMain { fragment.viewModel.eventLiveData.value }
        controller.start()
        val variables = synchronized(sent) { sent.getValue("Topup_CancelRecurringPayment") }.getJSONObject("variables")
        assertEquals("r1", variables.getString("recurringPaymentId"))
        assertTrue(activity.isFinishing)
        // Destroyed and idle, so no Compose frame is left pending for the next test in this JVM.
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
    }
}
