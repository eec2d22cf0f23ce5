/*
 * Builds a PreferencesStore from the Application resolved in the Koin scope, shaped as a function
 * of scope and parameters.
 */
package app.di

import android.app.Application
import app.preferences.PreferencesStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ApplicationPreferencesDefinition :
    (Scope, ParametersHolder) -> PreferencesStore {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PreferencesStore {
        return PreferencesStore(scope.get<Application>())
    }

}
