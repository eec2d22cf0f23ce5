package app.di

import app.plans.PlansRepository
import params.ParametersHolder
import injection.Scope

/**
 * Both constructor arguments are resolved from the scope by their inferred types.
 */
object SubscriptionCheckerFactory : Function2<Scope, ParametersHolder, PlansRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PlansRepository {
        return PlansRepository(scope.get(), scope.get())
    }
}
