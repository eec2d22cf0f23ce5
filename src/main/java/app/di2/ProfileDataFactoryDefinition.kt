package app.di2

import app.config.AppConfig
import app.config.RemoteConfig
import app.analytics.AnalyticsTracker
import app.profile.data.ProfileDataProvider
import customerservice.CustomerServiceFacade
import app.theme.ThemeViewModel
import app.vault.SessionManager2
import eu.ralnovik.android.data.repositories.me.MeRepository2

/**
 * Builds a ProfileDataProvider from eight unqualified lookups, including
 * ModirumRegistrationManager and ThemeViewModel; definition parameters are ignored.
 */
object ProfileDataFactoryDefinition : Function2<yz.d_2, vz.a_2, Any> {
  override operator fun invoke(within: yz.d_2, params: vz.a_2): Any =
      ProfileDataProvider(
          within.a(null, AppConfig::class, null),
          within.a(null, RemoteConfig::class, null),
          within.a(null, MeRepository2::class, null),
          within.a(null, AnalyticsTracker::class, null),
          within.a(null, ModirumRegistrationManager::class, null),
          within.a(null, CustomerServiceFacade::class, null),
          within.a(null, SessionManager2::class, null),
          within.a(null, ThemeViewModel::class, null)
      )
}
