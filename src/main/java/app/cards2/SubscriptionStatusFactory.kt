package app.cards2

import app.subscription.DowngradePlanUseCase
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2

/**
 * Builds a DowngradePlanUseCase from the scope's default SubscriptionRepository2 binding.
 */
object SubscriptionStatusFactory : Function2<yz.d_2, vz.a_2, DowngradePlanUseCase> {
    override fun invoke(scope: yz.d_2, params: vz.a_2): DowngradePlanUseCase {
        val repository = scope.a<SubscriptionRepository2>(null, SubscriptionRepository2::class, null)
        return DowngradePlanUseCase(repository)
    }
}
