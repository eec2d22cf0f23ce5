/*
 * Starts the physical and virtual card reorder activities for a teen seeded in @Before and drives
 * their Compose screens by text. Each test waits for a string resource to appear, taps the
 * clickable node holding it, and checks the resulting screen, nav destination, started activity or
 * request sent. Some tests navigate the NavController straight to a later destination. Two tests
 * answer GraphQL requests from a MockWebServer dispatcher that records matching bodies for the
 * final assertions. textsOnceShown, click, findComposeView and collectTexts all read the unmerged
 * semantics tree of the first composed ComposeView under the window's decor view.
 */
package eu.ralnovik.android.card.reorder

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.time.Duration
import eu.ralnovik.android.R
import eu.ralnovik.android.card.reorder.physical.VelleVanPhysicalActivity
import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualActivity
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.junit.After
import org.junit.Before
import app.cards2.CardsTestServer
import eu.ralnovik.android.homeParent.HomeFlowActivity
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.BankAccount
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.Nodes
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import testing.updateFamilyStored
import testing.updateMeStored

/** Reordering a card starts on its reason picker: the activities draw the reasons the user can pick. */
@RunWith(RobolectricTestRunner::class)
class ReorderActivitiesTest {
    /**
     * Started only by the hacked-card test, on a fixed port; tearDown shuts it down after every
     * test.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Runs before every test; tests that need a balance or cards store their own Me over this one.
     */
    @Before
    fun signInATeen() {
        val meRepository = GlobalContext.get().get<MeRepository2>()
        meRepository.updateFamilyStored(Family(memberships = emptyList()))
        meRepository.updateMeStored(Me(id = "t1", type = Me.UserCategory.TEEN))
    }

    @Test
    fun reorderingAPhysicalCardShowsItsReasons() {
        // The final flag is false here; with true, the same activity opens the pending-delivery
        // screen instead of the reason picker, as the last test shows.
        val intent = VelleVanPhysicalActivity.createIntent(RuntimeEnvironment.getApplication(), "c1", null, false)
        val activity = Robolectric.buildActivity(VelleVanPhysicalActivity::class.java, intent).setup().get()

        // Waiting for one reason and then checking another confirms the picker list, with the
        // collected texts as the failure message.
        val texts = textsOnceShown(activity, activity.getString(R.string.card_reorder_reason_picker_lost))
        assertTrue(texts.toString(), activity.getString(R.string.card_reorder_reason_picker_stolen) in texts)
    }

    @Test
    fun reorderingAVirtualCardShowsItsReasons() {
        // The third argument is null here; the parent test below passes a child id there.
        val intent = VelleVanVirtualActivity.createIntent(RuntimeEnvironment.getApplication(), "v1", null)
        val activity = Robolectric.buildActivity(VelleVanVirtualActivity::class.java, intent).setup().get()

        val texts = textsOnceShown(activity, activity.getString(R.string.reorder_virtual_card_picker_list_hacked))
        assertTrue(texts.toString(), activity.getString(R.string.reorder_virtual_card_picker_list_block_merchant) in texts)

        // picking "hacked" opens the hacked card's screen
        click(activity, activity.getString(R.string.reorder_virtual_card_picker_list_hacked))
        // Picking a reason opens that reason's own screen, and waiting for its title checks the
        // navigation.
        textsOnceShown(activity, activity.getString(R.string.reorder_virtual_card_reason_hacked_title))
    }

    @Test
    fun anotherReasonForTheVirtualReorderIsTypedInWordsThenItsFeesAreShown() {
        val intent = VelleVanVirtualActivity.createIntent(RuntimeEnvironment.getApplication(), "v1", null)
        val controller = Robolectric.buildActivity(VelleVanVirtualActivity::class.java, intent).setup()
        val activity = controller.get()
        textsOnceShown(activity, activity.getString(R.string.reorder_virtual_card_picker_list_other))
        click(activity, activity.getString(R.string.reorder_virtual_card_picker_list_other))
        textsOnceShown(activity, activity.getString(R.string.reorder_virtual_card_reason_other_details_title))

        // the typed reason enables the send button, which opens the other reason's explanation
        val root = (findComposeView(activity.window.decorView)!!.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
        // Pre-order search for the first node that accepts SetText, which is the text field.
        fun field(node: SemanticsNode): SemanticsNode? = node.takeIf { SemanticsActions.SetText in it.config }
            ?: node.children.firstNotNullOfOrNull { field(it) }
        // The SetText action sets the field's whole value at once, without key events.
        field(root)!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("It was used abroad"))
        // Moves the main looper's clock two seconds ahead, running any tasks delayed within that
        // window before the send button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        click(activity, activity.getString(R.string.reorder_virtual_card_reason_other_details_cta))
        textsOnceShown(activity, activity.getString(R.string.reorder_virtual_card_reason_other_title))
        assertEquals(R.id.velleVanVirtualOtherFragment, Navigation.findNavController(activity, R.id.fragment_container).currentDestination?.id)
        // The activity is torn down inside the test, and the looper is idled so its teardown tasks
        // run before tearDown shuts the server down.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun aHackedVirtualCardIsReplacedForThatReason() {
        // The dispatcher runs on MockWebServer's threads while the test thread polls, so the list
        // must be thread-safe.
        val replaced = CopyOnWriteArrayList<JSONObject>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The body is read once and parsed as JSON; the query text decides the reply.
                val body = JSONObject(request.body.readUtf8())
                val data = when {
                    // The generic fee is 2.5, below the global balance of 10.0 seeded below.
                    body.getString("query").contains("Constants_GetConstants") -> """{"constants":{"reorderVirtualCardFees":{"generic":{"value":2.5}}}}"""
                    // Only replace requests are recorded, so the final assertion sees the
                    // variables the screen sent.
                    body.getString("query").contains("Card_ReplaceVirtualCard") -> """{"replaceVirtualCard":{"card":{"__typename":"VirtualCard","id":"v2"},"errors":[]}}""".also { replaced += body }
                    else -> return MockResponse().setResponseCode(500)
                }
                return MockResponse().setBody("""{"data":$data}""")
            }
        }
        server.start(8765)
        // Two cards are stored: a physical one and the virtual one being replaced, whose id
        // matches the one passed to createIntent.
        val virtual = Card(id = "v1", typename = Card.Typename.VirtualCard, visibleNumber = "7777")
        GlobalContext.get().get<MeRepository2>().updateMeStored(Me(id = "t1", type = Me.UserCategory.TEEN, globalBalance = Money(10.0),
            cards = Nodes(mutableListOf(Card(id = "c1", visibleNumber = "3456"), virtual))))
        val intent = VelleVanVirtualActivity.createIntent(RuntimeEnvironment.getApplication(), "v1", null)
        val controller = Robolectric.buildActivity(VelleVanVirtualActivity::class.java, intent).setup()
        val activity = controller.get()

        textsOnceShown(activity, activity.getString(R.string.reorder_virtual_card_picker_list_hacked))
        click(activity, activity.getString(R.string.reorder_virtual_card_picker_list_hacked))
        textsOnceShown(activity, activity.getString(R.string.reorder_virtual_card_reason_hacked_cta))
        click(activity, activity.getString(R.string.reorder_virtual_card_reason_hacked_cta))
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds until the replace request reaches the server, then tears the
        // activity down.
        while (replaced.isEmpty() && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // single() requires exactly one replace request, and its reason must be HACKED.
        assertEquals("HACKED", replaced.single().getJSONObject("variables").getString("reason"))
    }

    @Test
    fun aParentWhoseChildCannotPayTheVirtualReorderSeesWhyAndGoesBackOrTopsTheChildUp() {
        val intent = VelleVanVirtualActivity.createIntent(RuntimeEnvironment.getApplication(), "v1", "kid")
        val activity = Robolectric.buildActivity(VelleVanVirtualActivity::class.java, intent).setup().get()
        val navController = Navigation.findNavController(activity, R.id.fragment_container)
        // Jumps straight to the not-enough screen for a parent, passing the child id as the
        // childId argument.
        navController.navigate(R.id.velleVanVirtualNotEnoughParentFragment, bundleOf("childId" to "kid"))

        textsOnceShown(activity, activity.getString(R.string.reorder_virtual_card_not_enough_parent_cta))
        // The back press is dispatched, and idle() runs the pop before the destination is read.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.velleVanVirtualReasonPickerFragment, navController.currentDestination?.id)

        // Continue opens the parent's top-up of the child
        navController.navigate(R.id.velleVanVirtualNotEnoughParentFragment, bundleOf("childId" to "kid"))
        textsOnceShown(activity, activity.getString(R.string.reorder_virtual_card_not_enough_parent_cta))
        click(activity, activity.getString(R.string.reorder_virtual_card_not_enough_parent_cta))
        assertEquals(R.id.parentTopupAmountFragment, navController.currentDestination?.id)
    }

    @Test
    fun aTeenWhoCannotPayTheVirtualReorderAsksForATopUp() {
        val intent = VelleVanVirtualActivity.createIntent(RuntimeEnvironment.getApplication(), "v1", null)
        val activity = Robolectric.buildActivity(VelleVanVirtualActivity::class.java, intent).setup().get()
        val navController = Navigation.findNavController(activity, R.id.fragment_container)
        // The teen variant is opened with no arguments.
        navController.navigate(R.id.velleVanVirtualNotEnoughTeenFragment)

        textsOnceShown(activity, activity.getString(R.string.reorder_virtual_card_not_enough_child_cta))
        click(activity, activity.getString(R.string.reorder_virtual_card_not_enough_child_cta))
        assertEquals(R.id.topupRequestAmountFragment, navController.currentDestination?.id)
    }

    @Test
    fun reportingAPhysicalCardLostOpensItsReorderBlocksTheCardAndOrdersANewOne() {
        // This test uses its own CardsTestServer and shuts it down itself before the assertions;
        // the class field server is never started here.
        val api = CardsTestServer()
        val updates = CopyOnWriteArrayList<JSONObject>()
        val orders = CopyOnWriteArrayList<JSONObject>()
        api.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                // Order requests are recorded and answered, queries that are neither orders nor
                // updates get status 500, and updates are recorded and answered.
                if (body.optString("query").contains("Card_OrderCard")) orders += body
                else if (!body.optString("query").contains("Card_UpdateCard")) return MockResponse().setResponseCode(500)
                else updates += body
                // One body serves both mutations: it carries an updateCard result and an orderCard
                // result with the new card c2.
                return MockResponse().setBody("""{"data":{"updateCard":{"errors":[]},"orderCard":{"card":{"__typename":"PhysicalCard","id":"c2"},"errors":[]}}}""")
            }
        }
        // Screens that resolve CardRepository2 from Koin get the test server's repository.
        loadKoinModules(module { single<CardRepository2> { api.cardRepository } })
        // The card starts unblocked, so the switch tap is expected to send blocked as true.
        val card = Card(id = "c1", typename = Card.Typename.PhysicalCard, blocked = false)
        // The 20.0 balance takes the order path; the next test stores 0.0 and lands on the top-up
        // request instead.
        GlobalContext.get().get<MeRepository2>().updateMeStored(Me(id = "t1", type = Me.UserCategory.TEEN, cards = Nodes(mutableListOf(card)),
            bankAccount = BankAccount(balance = Money(20.0))))
        val intent = VelleVanPhysicalActivity.createIntent(RuntimeEnvironment.getApplication(), "c1", null, false)
        val activity = Robolectric.buildActivity(VelleVanPhysicalActivity::class.java, intent).setup().get()

        textsOnceShown(activity, activity.getString(R.string.card_reorder_reason_picker_lost))
        click(activity, activity.getString(R.string.card_reorder_reason_picker_lost))
        textsOnceShown(activity, activity.getString(R.string.card_reorder_reason_lost_block_cta))

        // the block switch sends the card's update
        val root = (findComposeView(activity.window.decorView)!!.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
        // Pre-order search for the first node with a ToggleableState, which is the block switch.
        fun switchOf(node: SemanticsNode): SemanticsNode? = node.takeIf { SemanticsProperties.ToggleableState in it.config }
            ?: node.children.firstNotNullOfOrNull { switchOf(it) }
        switchOf(root)!!.config[SemanticsActions.OnClick].action!!.invoke()
        val deadline = System.currentTimeMillis() + 5_000
        // Waits up to 5 seconds for the update request before tapping the order button.
        while (updates.isEmpty() && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        // a teen who can pay the fee orders the new card with the reason
        click(activity, activity.getString(R.string.card_reorder_reason_order_cta))
        // The bound is deadline plus 5 seconds, so the two waits together last at most about 10
        // seconds from the start of the update wait.
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline + 5_000) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        // Stopped here, before the assertions, so a failing assertion does not leave this server
        // running.
        api.server.shutdown()

        // The update's input carries the card id and attributes.blocked.
        val input = updates.single().getJSONObject("variables").getJSONObject("input")
        assertEquals("c1", input.getString("cardId"))
        assertEquals(true, input.getJSONObject("attributes").getBoolean("blocked"))
        assertEquals("LOST", orders.single().getJSONObject("variables").getString("reason"))
        // then the new card's colour is picked in the order flow
        assertEquals(HomeFlowActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun aTeenWhoCannotPayThePhysicalReorderIsAskedToRequestATopUp() {
        // A zero balance makes the order button lead to the empty-account screen.
        GlobalContext.get().get<MeRepository2>().updateMeStored(Me(id = "t1", type = Me.UserCategory.TEEN, bankAccount = BankAccount(balance = Money(0.0))))
        val intent = VelleVanPhysicalActivity.createIntent(RuntimeEnvironment.getApplication(), "c1", null, false)
        val controller = Robolectric.buildActivity(VelleVanPhysicalActivity::class.java, intent).setup()
        val activity = controller.get()
        val navController = Navigation.findNavController(activity, R.id.fragment_container)

        textsOnceShown(activity, activity.getString(R.string.card_reorder_reason_picker_lost))
        click(activity, activity.getString(R.string.card_reorder_reason_picker_lost))
        textsOnceShown(activity, activity.getString(R.string.card_reorder_reason_order_cta))
        // Advances the shadowed system clock two seconds before the tap, as the cards-tab test
        // does before its click.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        click(activity, activity.getString(R.string.card_reorder_reason_order_cta))
        textsOnceShown(activity, activity.getString(R.string.card_reorder_empty_account_cta))
        click(activity, activity.getString(R.string.card_reorder_empty_account_cta))
        assertEquals(R.id.topupRequestAmountFragment, navController.currentDestination?.id)
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun aCardWhoseDeliveryIsPendingShowsSoAndCloses() {
        // With the flag set, no reason picker is shown, and the pending-delivery title is awaited
        // directly.
        val intent = VelleVanPhysicalActivity.createIntent(RuntimeEnvironment.getApplication(), "c1", null, true)
        val controller = Robolectric.buildActivity(VelleVanPhysicalActivity::class.java, intent).setup()
        val activity = controller.get()

        textsOnceShown(activity, activity.getString(R.string.card_reoder_pending_delivery_title))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        click(activity, activity.getString(R.string.card_reoder_pending_delivery_cta))
        // This call-to-action finishes the activity instead of navigating.
        assertTrue(activity.isFinishing)
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** Taps the clickable node that holds [text]. */
    private fun click(activity: Activity, text: String) {
        // The same deepest-clickable search as in the other tests, but it gathers the subtree's
        // texts through collectTexts on each call.
        fun find(node: SemanticsNode): SemanticsNode? {
            val holds = mutableListOf<String>().also { collectTexts(node, it) }
            if (text !in holds) return null
            return node.children.firstNotNullOfOrNull { find(it) }
                ?: node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null }
        }
        val root = (findComposeView(activity.window.decorView)!!.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
        // Both !! throw if no node is found or if the node has no OnClick action.
        find(root)!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Idles the main looper so work posted by the tap runs before the caller continues.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The texts of the screen's composables, once [expected] is among them (or after 5 s). */
    private fun textsOnceShown(activity: Activity, expected: String): List<String> {
        val texts = mutableListOf<String>()
        val deadline = System.currentTimeMillis() + 5_000
        // The list starts empty, so at least one pass always runs while time remains.
        while (expected !in texts && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            // Cleared on each pass so texts from an earlier frame never count.
            texts.clear()
            // Until content is composed, no ComposeView has a child, and the pass leaves the list
            // empty.
            findComposeView(activity.window.decorView)?.let {
                collectTexts((it.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode, texts)
            }
        }
        // On timeout this fails, with the last texts seen as the message.
        assertTrue(texts.toString(), expected in texts)
        return texts
    }

    /**
     * Returns the first ComposeView that has a child, searching depth-first; a ComposeView without
     * one gives null and is not searched further.
     */
    private fun findComposeView(view: View): ComposeView? = when (view) {
        is ComposeView -> view.takeIf { it.childCount > 0 }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findComposeView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Pre-order: a node's own Text values, a list of annotated strings, are added before its
     * children's.
     */
    private fun collectTexts(node: SemanticsNode, into: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { into += it.text }
        node.children.forEach { collectTexts(it, into) }
    }
}
