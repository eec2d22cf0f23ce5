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

/**
 * Builds an OnboardingFlowViewModel from nine unqualified lookups; definition parameters are
 * ignored.
 */
object RewardsViewModelDefinition : Function2<yz.d_2, vz.a_2, Any> {
  override operator fun invoke(within: yz.d_2, params: vz.a_2): Any =
      OnboardingFlowViewModel(
          within.a(null, PreferencesStore::class, null),
          within.a(null, AccountViewModel::class, null),
          within.a(null, DeepLinkHandler::class, null),
          within.a(null, AnalyticsTracker::class, null),
          within.a(null, MeRepository2::class, null),
          within.a(null, DataStore::class, null),
          within.a(null, CardRepository2::class, null),
          within.a(null, ConstantsRepository2::class, null),
          within.a(null, YearlyPlanSettings::class, null)
      )
}
