/*
 * Checks the parent home's last transactions from data to view: repositories are built by hand
 * around a mock server that answers through GraphDoc, the family and then the parent are pushed
 * into the user repository, and the view model is polled until its Success step. The same view
 * model is then bound by TransferFragment to the inflated home section, whose first row is laid
 * out, checked and clicked.
 */
package transactions

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ConstraintRecyclerBinding
import app.config.AppConfig
import binding.ItemLastTransactionBinding
import eu.ralnovik.android.R
import app.network.RemoteRequestExecutor
import app.preferences.DataStore
import app.preferences.PreferencesStore
import app.transactions.LastTransactionsLoader
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.repositories.TransactionRepository
import eu.ralnovik.android.data.repositories.me.MeFamilyCaches
import eu.ralnovik.android.data.repositories.me.MeRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.subscription.SubscriptionHolder
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.data.repositories.topup.TopUpLocalDataSource
import eu.ralnovik.android.data.repositories.topup.TopupRepository
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import profile.ProfileCache
import profile.ProfileRemoteDataSource
import profile.ProfileRepository
import testing.GraphDoc

/**
 * The parent home's last transactions: once the parent's profile arrives, the family's newest
 * transactions are fetched from the API (a local server on the configured URL) and listed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransactionsViewModelTest {
    /**
     * Started on construction; the dispatcher is set below, before anything sends a request.
     */
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun parentHomeListsTheFamilysLastTransactions() {
        val app = RuntimeEnvironment.getApplication()
        val client = OkHttpClient.Builder()
            .proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            .build()
        val executor = RemoteRequestExecutor(app, client, AppConfig(app.resources, PreferencesStore(app)))
        val meRepository = MeRepository2(
            PreferencesStore(app),
            SubscriptionRepository2(SubscriptionRepository(executor), SubscriptionHolder()),
            TopupRepository2(TopupRepository(executor, client, app), TopUpLocalDataSource(), DataStore(app)),
            ProfileRepository(ProfileRemoteDataSource(executor), ProfileCache()),
            MeFamilyCaches(app),
            MeRepository(executor),
        )
        // GraphDoc.answer trims the JSON below to the fields the request's query selects, so a
        // field the query leaves out is missing from the answer. Reading a clone of the body
        // leaves the recorded body intact for takeRequest below.
        server.dispatcher = object : Dispatcher() {
            // Only what the operation's document selects is answered.
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(GraphDoc.answer(request.body.clone().readUtf8(),
                """{"me":{"family":{"newestTransactions":{"nodes":[
               {"id":"t1","title":"Cinema","processedAt":"2026-12-01T10:00:00Z",
                "amount":{"value":-12.5,"currency":{"isoCode":"EUR"}},"category":{"image":null},
                "user":{"firstName":"Lea","lastName":"Martin"},"unreadCommentsCount":2,
                "lastCommentReadAt":null,"comments":{"nodes":[],"totalCount":3}}]}}}}"""))
        }
        val viewModel = TransactionsViewModel(LastTransactionsLoader(TransactionRepository(executor, meRepository)), meRepository)

        val child = { id: String -> Memberships(member = Me(id = id, type = Me.UserCategory.TEEN), type = Me.UserCategory.TEEN) }
        // A single teen in the family; this count decides the avatar check below.
        meRepository.updateFamily(Family(memberships = listOf(child("c1"))))
        val deadline = System.currentTimeMillis() + 10_000
        // Waits until getFamily() returns a family, so it is there when the parent arrives.
        while (meRepository.getFamily() == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // Emitting the parent on meEvents is what starts the transactions load.
        meRepository.meEvents.tryEmit(Me(id = "p1", type = Me.UserCategory.PARENT))

        // Shares the deadline above, so both waits together last at most 10 s.
        while (viewModel.stateLiveData.value?.step !is LastTransactionsState.Step.Success && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // The first recorded request must be the last-transactions operation.
        assertTrue(server.takeRequest().body.readUtf8().contains("Transaction_GetLastTransactions"))
        val items = (viewModel.stateLiveData.value!!.step as LastTransactionsState.Step.Success).transactions
        val item = items.single()
        assertEquals("Cinema", item.title)
        // The display name joins the user's first and last names.
        assertEquals("Lea Martin", item.displayName)
        assertEquals(2, item.unreadCommentsCount)
        assertEquals(3, item.commentsTotalCount)
        // With a single child the author goes without saying: no avatar.
        assertFalse(item.shouldShowAvatar)

        // The home's section lists the row; its comment button opens the transaction's comments.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Set before the section is inflated, so its views resolve the app theme's attributes.
        activity.setTheme(R.style.AppTheme_Light)
        val root = activity.layoutInflater.inflate(R.layout.include_home_parent_last_transactions, null) as ConstraintLayout
        // Wraps the inflated root and its item list in the section binding the fragment fills.
        val section = ConstraintRecyclerBinding(root, ViewCompat.requireViewById<RecyclerView>(root, R.id.itemList))
        val opened = mutableListOf<Pair<String, Boolean>>()
        // The activity is already resumed, so the observer receives the lifecycle events up to
        // RESUMED as soon as it is added; the handler only records what each click asks for.
        activity.lifecycle.addObserver(TransferFragment(activity, section, viewModel, object : TransferFragment.TransferHandler {
            override fun onTransactionAction(transactionId: String, emoji: CharSequence, showComments: Boolean) {
                opened += transactionId to showComments
            }
        }))
        // Runs the main-looper work the binding posted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, section.root.visibility)
        // A height spec of 0 is UNSPECIFIED, so the section takes the height its rows need.
        section.root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        section.root.layout(0, 0, 1080, section.root.measuredHeight)
        // The first child of the laid-out list is the transaction's row.
        val row = ItemLastTransactionBinding.bind(section.itemList.getChildAt(0))
        assertEquals("Cinema", row.textviewLastTransactionsTitle.text.toString())
        // The description counts the two unread comments, not the three in total.
        assertEquals("2 new comments", row.textviewLastTransactionsDescription.text.toString())
        row.tvChat.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The chat button opens the comments of "t1", with showComments true.
        assertEquals(listOf("t1" to true), opened)
    }
}
