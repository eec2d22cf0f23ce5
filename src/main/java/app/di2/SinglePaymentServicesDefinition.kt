package app.di2

import app.config.AppConfig
import app.config.RemoteConfig
import app.preferences.PreferencesStore
import vz.a_2
import yz.d_2

/**
 * Builds RemoteConfig from the PreferencesStore and AppConfig obtained from singleScope. The
 * second argument is ignored. Each result is cast with "as", so a value of another type throws
 * ClassCastException.
 */
val SinglePaymentServicesDefinition: Function2<d_2, a_2, RemoteConfig> = { singleScope: d_2, _: a_2 ->
    RemoteConfig(
        preferencesStore = singleScope.a(null, PreferencesStore::class, null) as PreferencesStore,
        appConfig = singleScope.a(null, AppConfig::class, null) as AppConfig
    )
}
