/*
 * Builds an OnboardingFlowViewModel from nine dependencies resolved from the scope, covering
 * preferences, analytics, deep linking, card and constants repositories and yearly plan settings.
 */
package app.di2

import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import app.preferences.DataStore
import app.preferences.PreferencesStore
import app.address.OnboardingFlowViewModel
import app.flow3.DeepLinkHandler
import app.yearly.YearlyPlanSettings
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2

object RewardsViewModelDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
  /**
   * Arguments are positional and must track the constructor, PreferencesStore first and
   * YearlyPlanSettings last; definition parameters are not used.
   */
  override operator fun invoke(within: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): Any =
      OnboardingFlowViewModel(
          within.get<PreferencesStore>(),
          within.get<AccountViewModel>(),
          within.get<DeepLinkHandler>(),
          within.get<AnalyticsTracker>(),
          within.get<MeRepository2>(),
          within.get<DataStore>(),
          within.get<CardRepository2>(),
          within.get<ConstantsRepository2>(),
          within.get<YearlyPlanSettings>()
      )
}
