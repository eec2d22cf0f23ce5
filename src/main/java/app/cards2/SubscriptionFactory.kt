package app.cards2

import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import pr.SubscriptionUseCase
import vz.a_2
import yz.d_2

/**
 * Supplies SubscriptionUseCase with the SubscriptionRepository2 from scope; params are unused.
 */
object SubscriptionFactory : Function2<d_2, a_2, SubscriptionUseCase> {
    override fun invoke(
        scope: d_2,
        params: a_2
    ): SubscriptionUseCase {
        return SubscriptionUseCase(
            scope.a(null, SubscriptionRepository2::class, null) as SubscriptionRepository2
        )
    }
}
