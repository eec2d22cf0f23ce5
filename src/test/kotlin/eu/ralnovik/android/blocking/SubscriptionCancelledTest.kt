/*
 * Tests the blocked screen shown when a family subscription is cancelled. The first test builds
 * the view model directly for a teen and polls until its state holds data. It checks the title and
 * the first button, runs that button's click and expects a non-empty text as a side effect. The
 * second test checks that the splash routes a cancelled primary parent to the screen. It then
 * opens the screen and polls its Compose semantics tree until the parent title shows up.
 */
package eu.ralnovik.android.blocking

import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.feedback.FeedbackEventBus
import app.ui.text.UiText
import app.vault.SessionManager2
import customerservice.CustomerServiceFacade
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.data.models.Subscription
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.signin.SplashscreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.updateFamilyStored
import testing.updateMeStored

/** A teen whose family subscription was cancelled sees the blocked screen and asks the parents to reactivate it. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionCancelledTest {

    @Test
    fun aBlockedTeenSeesTheScreenAndWarnsTheParents() {
        val koin = GlobalContext.get()
        val meRepository = koin.get<MeRepository2>()
        // The family holds only the primary parent, while the stored user is a different member, a
        // teen, so the screen is built for a child of that family.
        meRepository.updateFamilyStored(Family(memberships = listOf(Memberships(member = Me(id = "p1", type = Me.UserCategory.PARENT), primary = true, type = Me.UserCategory.PARENT))))
        meRepository.updateMeStored(Me(id = "t1", type = Me.UserCategory.TEEN))
        // The view model is built by hand rather than through an activity; the feedback bus and
        // the customer service facade are new instances, the other dependencies come from Koin.
        val viewModel = SubscriptionCancelledViewModel(meRepository, koin.get(), FeedbackEventBus(), CustomerServiceFacade(), koin.get<SessionManager2>())

        // Polls for up to 5 s of wall time, running due main-thread tasks and sleeping 10 ms
        // between checks; on timeout the cast below throws.
        val deadline = System.currentTimeMillis() + 5_000
        while (viewModel.stateLiveData.value !is SubscriptionCancelledViewModel.UiState.Data && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val model = (viewModel.stateLiveData.value as SubscriptionCancelledViewModel.UiState.Data).model
        // Title and label are compared as resource references, not as resolved strings.
        assertEquals(UiText.ResourceText(R.string.subscription_cancelled_default_default_title), model.title)
        assertEquals(UiText.ResourceText(R.string.subscription_cancelled_child_first_button), model.firstButtonUiModel!!.label)
        // Calls the button's click handler directly; idling runs the work it posts to the main
        // thread before the event is read.
        model.firstButtonUiModel!!.onClick!!()
        shadowOf(Looper.getMainLooper()).idle()

        // The event's content must be a SendString; any other event, or none, fails this cast.
        val sent = viewModel.eventLiveData.value?.content as SubscriptionCancelledViewModel.SideEffect.SendString
        assertTrue(sent.message.value.isNotEmpty())
    }

    @Test
    fun theSplashSendsTheBlockedPrimaryParentToTheScreen() {
        val meRepository = GlobalContext.get().get<MeRepository2>()
        meRepository.updateFamilyStored(Family(memberships = listOf(Memberships(member = Me(id = "p1", type = Me.UserCategory.PARENT), primary = true, type = Me.UserCategory.PARENT))))
        val me = Me(id = "p1", type = Me.UserCategory.PARENT, onboardingDone = true, subscription = Subscription(status = Subscription.SubscriptionStatus.CANCELLED))
        meRepository.updateMeStored(me)

        // the splash sends a user whose subscription is cancelled to this screen instead of the home
        val intent = SplashscreenActivity.homeIntent(RuntimeEnvironment.getApplication(), me, null)
        // Only the intent's target is checked here; the activity below is then built from that
        // same intent.
        assertEquals(SubscriptionCancelledActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(SubscriptionCancelledActivity::class.java, intent).setup().get()
        val composeView = activity.findViewById<ComposeView>(R.id.composeView)!!
        val texts = mutableListOf<String>()
        val deadline = System.currentTimeMillis() + 5_000
        // Polls for up to 5 s of wall time until the parent title is among the strings read from
        // the tree.
        while (activity.getString(R.string.subscription_cancelled_default_parent_title) !in texts && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            // Cleared before each walk, so the list holds only the strings of the tree as it
            // stands now.
            texts.clear()
            collectTexts((composeView.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode, texts)
        }

        // The collected strings are the failure message, so a failure lists what the screen
        // showed.
        assertTrue(texts.toString(), activity.getString(R.string.subscription_cancelled_default_parent_title) in texts)
        assertTrue(texts.toString(), activity.getString(R.string.subscription_cancelled_primary_parent_first_button) in texts)
    }

    /**
     * Walks the unmerged semantics tree depth first, adding each node's Text entries before those
     * of its children.
     */
    private fun collectTexts(node: SemanticsNode, into: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { into += it.text }
        node.children.forEach { collectTexts(it, into) }
    }
}
