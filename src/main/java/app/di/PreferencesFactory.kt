/*
 * Koin definition creating AppPreferences from the Android Context registered with Koin; it fails
 * if no Android context was declared.
 */
package app.di

import preferences.AppPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PreferencesFactory : Function2<Scope, ParametersHolder, AppPreferences> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppPreferences {
        return AppPreferences(scope.androidContext())
    }
}
