/*
 * Queues two copies of a card reply whose estimated delivery date has passed, binds CardRepository
 * in Koin to the test server's remote data source, and opens CardDeliveryTrackingActivity with the
 * child and card ids as extras. The progress page is the nav host's primary fragment. Tapping its
 * delivered-subtitle link must attach a CardDeliveryTrackingNotReceivedFragment among its children
 * that shows the reorder button. The node helper goes from a fragment's view to its first composed
 * ComposeView and searches its semantics tree.
 */
package eu.ralnovik.android.card.delivery

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.cards2.CardsTestServer
import eu.ralnovik.android.R
import eu.ralnovik.android.card.delivery.tracking.CardDeliveryTrackingActivity
import eu.ralnovik.android.card.delivery.tracking.notreceived.CardDeliveryTrackingNotReceivedFragment
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.cards.CardRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import java.time.Duration
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A card that should have come by now: its tracking page's "not received" link opens the not-received sheet. */
@RunWith(RobolectricTestRunner::class)
class NotReceivedPageTest {
    private val api = CardsTestServer()

    @After
    fun tearDown() {
        api.server.shutdown()
    }

    @Test
    fun theNotReceivedLinkOfADeliveredCardOpensTheNotReceivedSheet() {
        // MockWebServer answers queued responses in order, one per request, so two identical
        // bodies cover two card requests.
        repeat(2) {
            api.server.enqueue(MockResponse().setBody("""{"data":{"child":{"id":"kid","cards":{"nodes":[
                {"__typename":"PhysicalCard","id":"c1","design":"PINK","orderDelayed":false,"estimatedDeliveryDate":"2020-01-03"}]}}}}"""))
        }
        // Screens that resolve CardRepository from Koin now get the test server's remote data
        // source.
        loadKoinModules(module { single<CardRepository> { api.cardRepository.remoteDataSource } })
        GlobalContext.get().get<MeRepository2>().updateMe(Me(id = "kid", type = Me.UserCategory.TEEN))
        val intent = Intent(RuntimeEnvironment.getApplication(), CardDeliveryTrackingActivity::class.java)
            .putExtra("ARGS_CHILD_ID", "kid").putExtra("ARGS_CARD_ID", "c1")
        val activity = Robolectric.buildActivity(CardDeliveryTrackingActivity::class.java, intent).setup().get()
        // The nav host's primary navigation fragment is the destination currently shown, here the
        // tracking progress page.
        val progress = (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

        val link = activity.getString(R.string.card_delivery_tracking_progress_subtitle_delivered)
        waitFor { node(progress, link) != null }
        node(progress, link)!!.config[SemanticsActions.OnClick].action!!.invoke()
        // The sheet is looked for among the progress fragment's child fragments, not among the
        // activity's fragments.
        waitFor { progress.childFragmentManager.fragments.any { it is CardDeliveryTrackingNotReceivedFragment } }
        // single() fails if no sheet, or more than one, is attached.
        val sheet = progress.childFragmentManager.fragments.single { it is CardDeliveryTrackingNotReceivedFragment }

        // a teen is offered to order a new card
        waitFor { node(sheet, activity.getString(R.string.card_delivery_tracking_issue_cta_reorder)) != null }
        // waitFor returns silently on timeout, so the button's presence is asserted here.
        assertTrue(node(sheet, activity.getString(R.string.card_delivery_tracking_issue_cta_reorder)) != null)
    }

    /** The clickable node of [fragment]'s Compose screen that holds [text]. */
    private fun node(fragment: Fragment, text: String): SemanticsNode? {
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
        // Subtrees that lack the text are pruned and children are tried first, so the result is
        // the deepest node holding the text that has an OnClick action.
        fun find(node: SemanticsNode): SemanticsNode? = if (text !in texts(node)) null
            else node.children.firstNotNullOfOrNull { find(it) } ?: node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null }
        val view = fragment.view?.let { composeView(it) } ?: return null
        return find((view.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
    }

    /**
     * Searches depth-first for the first ComposeView that already has a child. An empty
     * ComposeView gives null without its contents being searched, because its first child is cast
     * to ViewRootForTest later.
     */
    private fun composeView(view: View): ComposeView? = when (view) {
        is ComposeView -> view.takeIf { it.childCount > 0 }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Pumps 20 ms of looper time per pass with a 10 ms sleep, stopping when done() holds or after
     * 5 seconds.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }
}
