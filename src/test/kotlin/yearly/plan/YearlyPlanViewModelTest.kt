/*
 * Checks under Robolectric that declining the yearly offer ends the flow, with IntroViewModel and
 * YearlyPlanViewModel sharing one SubscriptionRepository2 and one NavigationEvents. A
 * SubscriptionHolder is seeded with an in-trial subscription whose yearly plan carries a 20 %
 * discount. The test awaits the intro's Loaded state, clicks its second button, then waits for a
 * finish event and one analytics event.
 */
package yearly.plan

import android.app.Application
import android.os.Looper
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventWrapper
import app.analytics.AnalyticsTracker
import app.config.AppConfig
import app.di2.NavigationEvents
import app.feedback.FeedbackEventBus
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Plan
import eu.ralnovik.android.data.models.Subscription
import eu.ralnovik.android.data.repositories.subscription.SubscriptionHolder
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import eu.ralnovik.android.yearly.intro.IntroViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import subscription.YearlyPlanProvider
import subscription.YearlySavingsProvider

/** A member in their free trial is offered the yearly plan (its 20 % discount) and declines it: the flow ends, counted as during the trial. */
@RunWith(RobolectricTestRunner::class)
class YearlyPlanViewModelTest {

    @Test
    fun aMemberInTrialWhoDeclinesTheYearlyPlanLeavesTheFlow() {
        val holder = SubscriptionHolder()
        runBlocking {
            holder.subscriptionState.store(
                Subscription(status = Subscription.SubscriptionStatus.IN_TRIAL, yearlyPlan = Plan(id = "yearly", yearlyDiscount = 20F))
            )
        }
        // Resolved from Koin's global context, so a Koin application must already be started;
        // GlobalContext.get() throws IllegalStateException otherwise.
        val subscriptions = SubscriptionRepository2(GlobalContext.get().get(), holder)
        val logged = mutableListOf<AnalyticsEvent>()
        val analytics = object : AnalyticsTracker {
            override fun setup(application: Application, localConfig: AppConfig) {}
            override fun setUserProperty(userProperty: AnalyticsEventWrapper) {}
            // Locked because events may be logged off the test thread while the polling loop reads
            // the list.
            override fun logEvent2(event: AnalyticsEvent?) { synchronized(logged) { event?.let { logged += it } } }
        }
        val navigation = NavigationEvents()
        val viewModel = YearlyPlanViewModel(
            analytics, FeedbackEventBus(), subscriptions, navigation, null,
            YearlySavingsProvider(subscriptions), YearlyPlanProvider(subscriptions),
        )

        val intro = IntroViewModel(subscriptions, GlobalContext.get().get(), YearlySavingsProvider(subscriptions), navigation, false)
        // One 5 s deadline covers both waits below.
        val end = System.currentTimeMillis() + 5_000
        while (intro.state.value == null && System.currentTimeMillis() < end) {
            // idleFor advances the main looper's clock 20 ms and runs what falls due; the sleep
            // lets other threads post.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(10)
        }
        // After a timeout this cast throws rather than failing an assertion.
        val offer = (intro.state.value as IntroViewModel.IntroState.Loaded).uiModel!!
        // The 20F discount must reach the tag as the string "20", not "20.0".
        assertEquals(UiText.ResourceText(R.string.yearly_intro_tag, listOf(UiText.ResourceText.TextArg.DynamicStringArg("20"))), offer.tagText)

        offer.button2Click!!()
        while ((viewModel.eventLiveData.value == null || synchronized(logged) { logged.isEmpty() }) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(10)
        }

        assertEquals(YearlyPlanViewModel.YearlyPlanAction.FinishAction, viewModel.eventLiveData.value?.content)
        // "during_trial" matches the IN_TRIAL status seeded above; yearly_discount stays the float
        // 20F.
        assertEquals(
            mapOf("is_success" to false, "entry_point" to "during_trial", "yearly_discount" to 20F),
            synchronized(logged) { logged.single().properties },
        )
    }
}
