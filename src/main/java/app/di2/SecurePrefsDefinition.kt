/*
 * Supplies Koin with a definition that returns a new NavigationEvents per call, the type
 * PasscodeEditViewModelDefinition resolves from the scope.
 */
package app.di2

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object SecurePrefsDefinition: Function2<Scope, ParametersHolder, NavigationEvents> {
    override fun invoke(scope: Scope, params: ParametersHolder): NavigationEvents = NavigationEvents()
}
