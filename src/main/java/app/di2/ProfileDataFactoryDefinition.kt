/*
 * Assembles a ProfileDataProvider from eight dependencies, each resolved from the scope by type
 * and passed by position.
 */
package app.di2

import app.config.AppConfig
import app.config.RemoteConfig
import app.analytics.AnalyticsTracker
import app.profile.data.ProfileDataProvider
import customerservice.CustomerServiceFacade
import app.theme.ThemeViewModel
import app.vault.SessionManager2
import eu.ralnovik.android.data.repositories.me.MeRepository2

object ProfileDataFactoryDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
  /**
   * Order must match the constructor, with AppConfig first and ThemeViewModel last; a missing
   * binding for any of them aborts the build.
   */
  override operator fun invoke(within: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): Any =
      ProfileDataProvider(
          within.get<AppConfig>(),
          within.get<RemoteConfig>(),
          within.get<MeRepository2>(),
          within.get<AnalyticsTracker>(),
          within.get<ModirumRegistrationManager>(),
          within.get<CustomerServiceFacade>(),
          within.get<SessionManager2>(),
          within.get<ThemeViewModel>()
      )
}
