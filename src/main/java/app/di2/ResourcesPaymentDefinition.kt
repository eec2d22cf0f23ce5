package app.di2

import app.config.AppConfig
import app.preferences.PreferencesStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds AppConfig. Resources come from singleScope.androidContext(). PreferencesStore comes from the same
 * singleScope.
 */
val ResourcesPaymentDefinition: Function2<Scope, ParametersHolder, AppConfig> = { singleScope: Scope, _: ParametersHolder ->
    AppConfig(
        resources = singleScope.androidContext().resources,
        storage = singleScope.get<PreferencesStore>(),
    )
}
