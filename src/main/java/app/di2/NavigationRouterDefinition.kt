/*
 * Supplies Koin with a definition that creates a NavigationRouter with no dependencies. This is
 * the type NavigationControllerDefinition resolves from the scope.
 */
package app.di2

import eu.ralnovik.android.home.NavigationRouter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object NavigationRouterDefinition: Function2<Scope, ParametersHolder, NavigationRouter> {
    override fun invoke(scope: Scope, params: ParametersHolder): NavigationRouter {
        return NavigationRouter()
    }
}
