package app.di2

import app.config.AppConfig
import app.config.RemoteConfig
import app.preferences.PreferencesStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds RemoteConfig from the PreferencesStore and AppConfig obtained from singleScope. The
 * second argument is ignored.
 */
val SinglePaymentServicesDefinition: Function2<Scope, ParametersHolder, RemoteConfig> = { singleScope: Scope, _: ParametersHolder ->
    RemoteConfig(
        preferencesStore = singleScope.get<PreferencesStore>(),
        appConfig = singleScope.get<AppConfig>()
    )
}
