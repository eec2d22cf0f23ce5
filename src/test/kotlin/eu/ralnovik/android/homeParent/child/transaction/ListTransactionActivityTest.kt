package eu.ralnovik.android.homeParent.child.transaction

import android.content.Intent
import app.chat.ui.AmountUiState
import app.chat.ui.ChatBubbleParts
import app.chat.ui.TransactionListUiModel
import app.preferences.PreferencesStore
import app.preferences.token
import app.transactions3.ChildTransactionsViewModel
import app.transactions3.ListTransactionFragment
import app.ui.text.UiText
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
 * A parent opens a child's transaction history (as the child page does): the child's transactions
 * come from the API (a local server at the configured URL) and are listed under the child's name.
 */
@RunWith(RobolectricTestRunner::class)
class ListTransactionActivityTest {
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
    fun aParentSeesAChildsTransactions() {
        val fragment = openTheHistory()
        val state = awaitMain { fragment.viewModel.stateLiveData.value?.takeIf { it.step is ChildTransactionsViewModel.Step.Transactions } }
        assertEquals(2, rows(fragment)!!.size)
        assertEquals(R.string.transactions_history_title, (state.title as UiText.ResourceText).resId)
        val variables = synchronized(sent) { sent.getValue("Parent_AllTransactions") }.getJSONObject("variables")
        assertEquals("kid1", variables.getString("childId"))
    }

    /**
     * The parent opens the pizza payment: its detail reads the child's comment and fetches the payment again, now
     * settled at 9.50; the list behind the sheet shows the new amount in the same row.
     */
    @Test
    fun aPaymentFetchedAgainFromItsDetailIsUpdatedInTheList() {
        val fragment = openTheHistory(
            "Transaction_Transaction" to """{"transaction":{"__typename":"CardTransaction","id":"t1","title":"Pizza","status":"SETTLED",
                "amount":{"value":-9.5},"processedAt":"2026-12-01T10:00:00Z","comments":{"nodes":[],"pageInfo":{"hasNextPage":false}},"quickAnswers":[]}}""",
            "Transaction_TransactionComments" to """{"transaction":{"__typename":"CardTransaction","id":"t1","comments":{"nodes":[
                {"id":"c1","comment":"Merci !","createdAt":"2026-12-01T11:00:00Z"}],"pageInfo":{"hasNextPage":false}}}}""",
            "Transaction_ReadTransaction" to """{"readTransaction":{"errors":[]}}""",
        )
        fun amounts() = rows(fragment).orEmpty().map { (it.endContent as AmountUiState.Amount).amount?.value }.sortedBy { it }
        awaitMain { rows(fragment) }.single { (it.endContent as AmountUiState.Amount).amount?.value == -9.0 }.onClick!!()

        val end = System.currentTimeMillis() + 30_000
        while (-9.5 !in amounts() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertEquals(listOf(-12.0, -9.5), amounts())
    }

    /** The rows of the list on show, once it shows some. */
    private fun rows(fragment: ListTransactionFragment): List<ChatBubbleParts>? =
        (fragment.viewModel.stateLiveData.value?.step as? ChildTransactionsViewModel.Step.Transactions)?.transactionsUiModel?.items
            ?.flatMap { section -> section.transactions.elements.flatMap { (it as TransactionListUiModel.Element2.ItemList).transaction } }

    /**
     * Signs in the parent of Lea (kid1) and opens Lea's history; the server lists her pizza (9 euros) and cinema
     * payments and answers the other operations named in [answers].
     */
    private fun openTheHistory(vararg answers: Pair<String, String>): ListTransactionFragment {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                val name = body.getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                synchronized(sent) { sent[name] = body }
                val data = answers.toMap()[name] ?: when (name) {
                    "Family_GetFamily" -> """{"me":{"id":"p1","family":{"memberships":[
                        {"primary":true,"type":"PARENT","member":{"id":"p1","type":"PARENT","profile":{"firstName":"Ana"}}},
                        {"type":"TEEN","member":{"id":"kid1","type":"TEEN","profile":{"firstName":"Lea"}}}]}}}"""
                    "Parent_AllTransactions" -> """{"child":{"id":"kid1","type":"TEEN","typedTransactions":{"nodes":[
                        {"id":"t1","title":"Pizza","processedAt":"2026-12-01T10:00:00Z","amount":{"value":-9.0}},
                        {"id":"t2","title":"Cinema","processedAt":"2026-12-02T18:00:00Z","amount":{"value":-12.0}}],
                        "pageInfo":{"hasNextPage":false}}}}"""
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

        val intent = Intent(RuntimeEnvironment.getApplication(), ListTransactionActivity::class.java)
            .putExtra("EXTRA_CHILD_ID", "kid1")
        // Not made visible: the list's loading frames would keep the paused looper busy; the
        // fragment's view and view model are up once it is resumed.
        val activity = Robolectric.buildActivity(ListTransactionActivity::class.java, intent).create().start().resume().get()
        return activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as ListTransactionFragment
    }
}
