/*
 * Gives Koin a factory function whose invoke resolves the repository by class, with no qualifier,
 * and builds a new SubscriptionUseCase around it on every call.
 */
package app.cards2

import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository
import pr.SubscriptionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Supplies SubscriptionUseCase with the SubscriptionRepository from scope; params are unused.
 */
object SubscriptionFactory : Function2<Scope, ParametersHolder, SubscriptionUseCase> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): SubscriptionUseCase {
        return SubscriptionUseCase(
            scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository
        )
    }
}
