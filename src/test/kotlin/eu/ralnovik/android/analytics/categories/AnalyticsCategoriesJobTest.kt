/*
 * Opens AnalyticsCategoriesActivity for a child id with a parent token stored, against a
 * MockWebServer on a fixed port. The server's dispatcher answers the by-category query with two
 * categories and every other query with empty data. The test finds the activity's
 * CategoriesViewModel in its ViewModelStore and advances the main looper until the Screen step
 * lists items and three by-category requests have arrived, for up to 10 s. It then checks the two
 * list items and that every request named the child, and tears the activity down.
 */
package eu.ralnovik.android.analytics.categories

import android.os.Looper
import app.preferences.PreferencesStore
import app.preferences.token
import java.time.Duration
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
import org.robolectric.Shadows.shadowOf

/**
 * A parent opens a child's spending by category (the intent the child page builds): the
 * child's categories of the month come from the API (a local server at the configured URL) and are listed.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsCategoriesJobTest {
    private val server = MockWebServer()
    /**
     * Written on the server's dispatcher thread and read on the test thread, so each access goes
     * through synchronized.
     */
    private val userIds = mutableListOf<String>()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun aParentSeesAChildsSpendingByCategory() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                // Every query other than the by-category one gets an empty data object, so only
                // these requests are recorded.
                if (!body.getString("query").contains("Transaction_TransactionsByCategories")) {
                    return MockResponse().setBody("""{"data":{}}""")
                }
                synchronized(userIds) { userIds += body.getJSONObject("variables").getString("userId") }
                return MockResponse().setBody("""{"data":{"transactionsByCategoryOverview":[
                    {"category":{"id":"food","name":"Food"},"amount":{"value":-12.5},"count":2,"percentage":0.6},
                    {"category":{"id":"fun","name":"Fun"},"amount":{"value":-7.5},"count":1,"percentage":0.4}]}}""")
            }
        }
        // A fixed port rather than start() with a free one, so requests built from the app's
        // configured URL reach this server.
        server.start(8765)
        // The token goes into the preferences from Koin's global context before the activity is
        // built, so its first requests are made with it.
        GlobalContext.get().get<PreferencesStore>().token = "parent-token"

        val intent = AnalyticsCategoriesActivity.IntentFactory.createIntent(RuntimeEnvironment.getApplication(), "kid1")
        val controller = Robolectric.buildActivity(AnalyticsCategoriesActivity::class.java, intent).setup()
        val activity = controller.get()
        // keys() gives the store's keys, and single() requires exactly one CategoriesViewModel
        // among the stored view models.
        val viewModel = activity.viewModelStore.keys().map { activity.viewModelStore[it] }
            .filterIsInstance<CategoriesViewModel>().single()
        val end = System.currentTimeMillis() + 10000
        fun screen() = viewModel.stateLiveData.value?.step as? CategoriesViewModel.State.Step.Screen
        // The week and year loads go out beside the month's, which alone fills the list.
        while ((screen()?.uiModel?.listGroupUiModel?.itemList.isNullOrEmpty() || synchronized(userIds) { userIds.size < 3 })
            && System.currentTimeMillis() < end) {
            // idleFor moves the looper clock forward 20 ms, so delayed posts run as well as the
            // ones already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }

        assertEquals(2, screen()!!.uiModel.listGroupUiModel.itemList.size)
        // The exact list requires three by-category requests, each for "kid1".
        assertEquals(listOf("kid1", "kid1", "kid1"), synchronized(userIds) { userIds.toList() })
        controller.pause().stop().destroy()
        // Idling after destroy lets the work posted during teardown run before the test ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
