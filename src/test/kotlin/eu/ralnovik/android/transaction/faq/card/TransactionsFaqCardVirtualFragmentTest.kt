/*
 * Walks the help flow from a card transaction to the virtual-card reorder under Robolectric. The
 * dispatcher answers the transaction and its empty FAQ items with one CardTransaction whose card
 * is VirtualCard card7 and whose user is teen1; any other operation gets the teen's me.
 * TransactionsFAQActivity is opened for t1, and the list's view model is reached by reflection.
 * The test then clicks the card row, clicks the help page's replace row, and checks the started
 * Intent for the reorder activity and both ids.
 */
package eu.ralnovik.android.transaction.faq.card

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.preferences.PreferencesStore
import app.preferences.token
import app.transactions.faq.TransactionsFaqViewModel.FaqViewState
import app.ui.label.KListUiModel
import eu.ralnovik.android.R
import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualActivity
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.transaction.faq.TransactionsFAQActivity
import eu.ralnovik.android.transaction.faq.card.virtual.TransactionsFaqCardVirtualFragment
import eu.ralnovik.android.transaction.faq.list.LanveRaViewModel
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

/**
 * A teen asks for help about a virtual-card payment: the help list's card row opens the virtual card's
 * help page, whose replace row opens the virtual card reorder for that card and teen.
 */
@RunWith(RobolectricTestRunner::class)
class TransactionsFaqCardVirtualFragmentTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Polls check for up to 10 seconds, running what is due on the main looper without moving its
     * clock. It returns silently on timeout, so a state never reached shows up as a failure on a
     * following line.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theCardRowOpensTheVirtualCardHelpAndItsReorder() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Same name extraction as the top-up tests: the text after the first space, cut at
                // the next space and then at the parenthesis.
                val name = JSONObject(request.body.readUtf8()).getString("query").substringAfter(' ').substringBefore(' ').substringBefore('(')
                val transaction = """"__typename":"CardTransaction","id":"t1","title":"Pizza","status":"SETTLED",
                    "amount":{"value":-9.5},"user":{"id":"teen1"},"card":{"__typename":"VirtualCard","id":"card7","visibleNumber":"4242"},
                    "comments":{"nodes":[]},"quickAnswers":[]"""
                val data = when (name) {
                    "Transaction_Transaction" -> """{"transaction":{$transaction}}"""
                    "Transaction_GetFaqItems" -> """{"transaction":{$transaction,"faqItems":[]}}"""
                    else -> """{"me":{"id":"teen1","type":"TEEN"}}"""
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start(8765)
        GlobalContext.get().get<PreferencesStore>().token = "teen-token"
        runBlocking { GlobalContext.get().get<MeRepository2>().refreshMe(forceUpdate = true) }

        val activity = Robolectric.buildActivity(
            TransactionsFAQActivity::class.java,
            Intent().putExtra("ARGS_TRANSACTION_ID", "t1")
        ).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        fun shown(): Fragment? = host.childFragmentManager.primaryNavigationFragment
        // Returns the rows of entry number entry from either the help-list state or the card-page
        // state. The result is empty when the state is neither or the entry is not an
        // ItemListEntry; an index past the end throws.
        fun rows(state: Any?, entry: Int) = when (state) {
            is LanveRaViewModel.FaqState.Data -> state.uiModel.transactionItemList.items[entry]
            is FaqViewState.Data -> state.uiModel.listItem.items[entry]
            else -> null
        }.let { (it as? KListUiModel.ListEntry.ItemListEntry)?.items.orEmpty() }

        // the list fragment keeps its view model private
        val listFragment = shown()!!
        // Reads the Lazy delegate behind the fragment's viewModel property by reflection and takes
        // its value, the same instance the fragment itself uses.
        val list = (listFragment.javaClass.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }
            .get(listFragment) as Lazy<*>).value as LanveRaViewModel
        // Waits until entry 1 has a clickable row, which only happens once the transaction has
        // loaded.
        waitFor { rows(list.stateLiveData.value, 1).any { it.onClick != null } }
        // The last row of entry 1 is the card row this test follows.
        rows(list.stateLiveData.value, 1).last().onClick!!.invoke()
        waitFor { shown() is TransactionsFaqCardVirtualFragment }
        val page = shown() as TransactionsFaqCardVirtualFragment
        waitFor { page.viewModel.stateLiveData.value is FaqViewState.Data }

        // Entry 3 of the card page must hold exactly one row, the replace row; single throws
        // otherwise.
        rows(page.viewModel.stateLiveData.value, 3).single().onClick!!.invoke()
        // peekNextStartedActivity leaves the Intent in place, and nextStartedActivity then takes
        // it.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val reorder = shadowOf(activity).nextStartedActivity
        assertEquals(VelleVanVirtualActivity::class.java.name, reorder.component?.className)
        // card7 comes from the transaction's card and teen1 from its user.
        assertEquals("card7", reorder.getStringExtra("EXTRA_CARD_ID"))
        assertEquals("teen1", reorder.getStringExtra("EXTRA_CHILD_ID"))
    }
}
