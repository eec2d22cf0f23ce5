package app.cards2

import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository
import pr.SubscriptionUseCase
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Supplies SubscriptionUseCase with the SubscriptionRepository from scope; params are unused.
 */
object SubscriptionFactory : Function2<d_2, a_2, SubscriptionUseCase> {
    override fun invoke(
        scope: d_2,
        params: a_2
    ): SubscriptionUseCase {
        return SubscriptionUseCase(
            scope.get(SubscriptionRepository::class, null, null) as SubscriptionRepository
        )
    }
}
