package app.di2

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.feedback.FeedbackEventBus
import yearly.plan.YearlyPlanViewModel
import subscription.YearlyPlanProvider
import subscription.YearlySavingsProvider
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2

/**
 * Builds a YearlyPlanViewModel; the first definition parameter must be the EntryPointSource,
 * placed fifth in the constructor.
 */
object SubscriptionFlowViewModelDefinition : Function2<yz.d_2, vz.a_2, Any> {
  override operator fun invoke(within: yz.d_2, params: vz.a_2): Any {
    // The definition parameter is read before any dependency is resolved.
    val entryPointSource: AnalyticsEvent.TrialStatusEvent.EntryPointSource = params.component1()
    // Each dependency is looked up unqualified, so only the default binding of each type is used.
    return YearlyPlanViewModel(
        within.a(null, AnalyticsTracker::class, null),
        within.a(null, FeedbackEventBus::class, null),
        within.a(null, SubscriptionRepository2::class, null),
        within.a(null, NavigationEvents::class, null),
        entryPointSource,
        within.a(null, YearlyPlanProvider::class, null),
        within.a(null, YearlySavingsProvider::class, null)
    )
  }
}
