package eu.ralnovik.android.yearly

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.RuntimeEnvironment
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Plan
import eu.ralnovik.android.data.models.Subscription
import eu.ralnovik.android.data.repositories.subscription.SubscriptionHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A member in trial opens the yearly plan (as the subscription page does): the offer shows, its main button leads to the recap. */
@RunWith(RobolectricTestRunner::class)
class YearlyActivityTest {

    @Test
    fun aMemberOpensTheYearlyOfferAndGoesOnToItsRecap() {
        runBlocking {
            GlobalContext.get().get<SubscriptionHolder>().subscriptionState.store(
                Subscription(status = Subscription.SubscriptionStatus.IN_TRIAL, yearlyPlan = Plan(id = "yearly", yearlyDiscount = 20F))
            )
        }
        val intent = YearlyActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), null)
        val activity = Robolectric.buildActivity(YearlyActivity::class.java, intent).setup().get()

        val cta = activity.getString(R.string.yearly_intro_cta)
        val offer = waitFor(activity.window.decorView) { root -> findClickable(root, cta) }
        offer.config[SemanticsActions.OnClick].action!!.invoke()

        val recapTitle = activity.getString(R.string.yearly_plan_recap_title)
        val recap = waitFor(activity.window.decorView) { root -> root.takeIf { recapTitle in texts(it) } }
        assertTrue(recapTitle in texts(recap))
    }

    private fun waitFor(decor: View, pick: (SemanticsNode) -> SemanticsNode?): SemanticsNode {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            composeViews(decor).firstNotNullOfOrNull { pick((it.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode) }?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("screen not shown")
    }

    private fun composeViews(view: View): List<ComposeView> = when (view) {
        is ComposeView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    private fun findClickable(node: SemanticsNode, text: String): SemanticsNode? =
        node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && text in texts(it) }
            ?: node.children.firstNotNullOfOrNull { findClickable(it, text) }
}
