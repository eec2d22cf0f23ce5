package app.di2

import app.config.AppConfig
import app.preferences.PreferencesStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Builds AppConfig. Resources come from singleScope.androidContext(). PreferencesStore comes from the same
 * singleScope.
 */
val ResourcesPaymentDefinition: Function2<d_2, a_2, AppConfig> = { singleScope: d_2, _: a_2 ->
    AppConfig(
        resources = singleScope.androidContext().resources,
        storage = singleScope.get<PreferencesStore>() as PreferencesStore,
    )
}
