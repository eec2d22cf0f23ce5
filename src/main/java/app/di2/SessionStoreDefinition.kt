/*
 * Creates a new GooglePayManager on each invoke, without resolving anything from the scope or
 * reading the parameters.
 */
package app.di2

import googlepay.GooglePayManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SessionStoreDefinition : Function2<Scope, ParametersHolder, GooglePayManager> {
    override fun invoke(scope: Scope, params: ParametersHolder): GooglePayManager {
        return GooglePayManager()
    }
}
