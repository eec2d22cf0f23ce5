/*
 * Creates a DowngradePlanUseCase, the type LoginUseCaseFactory also looks up, from the scope's
 * SubscriptionRepository2; no definition parameters are read.
 */
package app.cards2

import app.subscription.DowngradePlanUseCase
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SubscriptionStatusFactory : Function2<Scope, ParametersHolder, DowngradePlanUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): DowngradePlanUseCase {
        val repository = scope.get<SubscriptionRepository2>(SubscriptionRepository2::class, null, null)
        return DowngradePlanUseCase(repository)
    }
}
