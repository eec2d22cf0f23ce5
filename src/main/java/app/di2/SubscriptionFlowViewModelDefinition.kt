/*
 * Builds a YearlyPlanViewModel from six scope dependencies and an optional entry-point source
 * taken from the definition parameters.
 */
package app.di2

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.feedback.FeedbackEventBus
import yearly.plan.YearlyPlanViewModel
import subscription.YearlyPlanProvider
import subscription.YearlySavingsProvider
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2

object SubscriptionFlowViewModelDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
  override operator fun invoke(within: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): Any {
    // The definition parameter is read before any dependency is resolved.
    val entryPointSource: AnalyticsEvent.TrialStatusEvent.EntryPointSource? = params.getOrNull()
    // getOrNull yields null when no EntryPointSource was passed, so callers may omit it and the
    // view model then receives null; it goes fifth, after NavigationEvents.
    return YearlyPlanViewModel(
        within.get<AnalyticsTracker>(),
        within.get<FeedbackEventBus>(),
        within.get<SubscriptionRepository2>(),
        within.get<NavigationEvents>(),
        entryPointSource,
        within.get<YearlySavingsProvider>(),
        within.get<YearlyPlanProvider>()
    )
  }
}
