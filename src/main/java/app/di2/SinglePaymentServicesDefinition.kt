package app.di2

import app.config.AppConfig
import app.config.RemoteConfig
import app.preferences.PreferencesStore
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Builds RemoteConfig from the PreferencesStore and AppConfig obtained from singleScope. The
 * second argument is ignored. Each result is cast with "as", so a value of another type throws
 * ClassCastException.
 */
val SinglePaymentServicesDefinition: Function2<d_2, a_2, RemoteConfig> = { singleScope: d_2, _: a_2 ->
    RemoteConfig(
        preferencesStore = singleScope.get<PreferencesStore>() as PreferencesStore,
        appConfig = singleScope.get<AppConfig>() as AppConfig
    )
}
