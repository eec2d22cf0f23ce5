/*
 * Builds ConfigPreferences from the Android Context given to Koin at start-up, so that context
 * must be registered before this runs.
 */
package app.di

import preferences.ConfigPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConfigFactory : Function2<Scope, ParametersHolder, ConfigPreferences> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfigPreferences {
        return ConfigPreferences(scope.androidContext())
    }
}
