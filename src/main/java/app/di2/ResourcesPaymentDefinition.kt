package app.di2

import app.config.AppConfig
import app.preferences.PreferencesStore
import hz.e_2
import vz.a_2
import yz.d_2

/**
 * Builds AppConfig. Resources come from e_2.a(singleScope). PreferencesStore comes from the same
 * singleScope.
 */
val ResourcesPaymentDefinition: Function2<d_2, a_2, AppConfig> = { singleScope: d_2, _: a_2 ->
    AppConfig(
        resources = e_2.a(singleScope).resources,
        preferencesStore = singleScope.a(null, PreferencesStore::class, null) as PreferencesStore,
    )
}
