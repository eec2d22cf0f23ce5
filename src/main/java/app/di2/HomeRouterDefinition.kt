package app.di2

import eu.ralnovik.android.home.HomeFlowController
import org.koin.core.scope.Scope as d_2
import org.koin.core.parameter.ParametersHolder as a_2

/**
 * Each invocation returns a new HomeFlowController, with the card order use case.
 */
object HomeRouterDefinition: Function2<d_2, a_2, HomeFlowController> {
    override fun invoke(p1: d_2, p2: a_2): HomeFlowController {
        return HomeFlowController(p1.get())
    }
}
