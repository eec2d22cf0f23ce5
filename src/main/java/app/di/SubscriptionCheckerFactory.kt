/*
 * Koin definition for PlansRepository, passing two scope-resolved dependencies whose types come
 * from the constructor's parameters.
 */
package app.di

import app.plans.PlansRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SubscriptionCheckerFactory : Function2<Scope, ParametersHolder, PlansRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PlansRepository {
        return PlansRepository(scope.get(), scope.get())
    }
}
