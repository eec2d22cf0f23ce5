/*
 * Launches ListTransactionActivity for child teen1 with the Koin graph's network pointed at a
 * MockWebServer, waits for the list's Transactions step, and invokes the single row's onClick.
 * That click must add a LegacyBottomSheetFragment. Its child fragment manager must hold a
 * TransactionDetailFragment with t1 as its argument. The detail must then query the server for t1.
 */
package app.transactions3

import android.content.Intent
import app.chat.ui.TransactionListUiModel
import app.dialogs.LegacyBottomSheetFragment
import app.preferences.PreferencesStore
import app.preferences.token
import app.transaction.TransactionDetailFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.homeParent.child.transaction.ListTransactionActivity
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
 * A teen taps a transaction in their history: its detail opens in a sheet and is loaded from the
 * API (a local server at the configured URL).
 */
@RunWith(RobolectricTestRunner::class)
class ListTransactionFragmentTest {
    private val server = MockWebServer()
    /**
     * Holds the last variables for each operation name. It is written on the server's dispatch
     * thread, so reads and writes share its lock.
     */
    private val sent = mutableMapOf<String, JSONObject>()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Advances the main looper 20 ms per round, so delayed tasks also run, until result is
     * non-null. After ten seconds the !! fails the test.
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
    fun aTappedTransactionOpensItsDetail() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                // Cuts the operation name out of the query text: the part after the first space,
                // up to the next space or opening parenthesis.
                val name = body.getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                synchronized(sent) { sent[name] = body.getJSONObject("variables") }
                val data = when (name) {
                    "Parent_AllTransactions" -> """{"child":{"id":"teen1","type":"TEEN","typedTransactions":{"nodes":[
                        {"id":"t1","title":"Pizza","processedAt":"2026-12-01T10:00:00Z","amount":{"value":-9.0}}],
                        "pageInfo":{"hasNextPage":false}}}}"""
                    "Transaction_Transaction" -> """{"transaction":{"__typename":"CardTransaction","id":"t1","title":"Pizza",
                        "status":"SETTLED","amount":{"value":-9.0},"processedAt":"2026-12-01T10:00:00Z",
                        "comments":{"nodes":[],"pageInfo":{"hasNextPage":false}},"quickAnswers":[]}}"""
                    else -> """{"me":{"id":"teen1","type":"TEEN","profile":{"firstName":"Lea"}}}"""
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "teen-token"

        val intent = Intent(RuntimeEnvironment.getApplication(), ListTransactionActivity::class.java)
            .putExtra("EXTRA_CHILD_ID", "teen1")
        val activity = Robolectric.buildActivity(ListTransactionActivity::class.java, intent).create().start().resume().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as ListTransactionFragment
        val state = awaitMain { fragment.viewModel.stateLiveData.value?.step as? ChildTransactionsViewModel.Step.Transactions }
        val row = state.transactionsUiModel.items.first().transactions.elements
            .flatMap { (it as TransactionListUiModel.Element2.ItemList).transaction }.single()

        // onClick is nullable, and the !! makes the test fail if the row has no click action.
        row.onClick!!()

        val sheet = awaitMain { activity.supportFragmentManager.fragments.filterIsInstance<LegacyBottomSheetFragment>().firstOrNull() }
        val detail = awaitMain { sheet.childFragmentManager.fragments.filterIsInstance<TransactionDetailFragment>().firstOrNull() }
        assertEquals("t1", detail.requireArguments().getString("EXTRA_TRANSACTION_ID"))
        // Waits until the detail's transaction query has reached the server, then checks that it
        // asked for t1.
        assertEquals("t1", awaitMain { synchronized(sent) { sent["Transaction_Transaction"] } }.getString("id"))
    }
}
