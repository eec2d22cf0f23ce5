package app.di2

import eu.ralnovik.android.home.HomeFlowController
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Each invocation returns a new HomeFlowController, with the card order use case.
 */
object HomeRouterDefinition: Function2<Scope, ParametersHolder, HomeFlowController> {
    override fun invoke(scope: Scope, params: ParametersHolder): HomeFlowController {
        return HomeFlowController(scope.get())
    }
}
