package app.di2

import eu.ralnovik.android.home.NavigationRouter
import org.koin.core.scope.Scope as d_2
import org.koin.core.parameter.ParametersHolder as a_2

/**
 * Ignores both arguments and returns a new NavigationRouter each time.
 */
object NavigationRouterDefinition: Function2<d_2, a_2, NavigationRouter> {
    override fun invoke(p1: d_2, p2: a_2): NavigationRouter {
        return NavigationRouter()
    }
}
