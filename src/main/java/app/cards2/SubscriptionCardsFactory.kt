package app.cards2

import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import subscription.YearlySavingsProvider

/**
 * Creates a YearlySavingsProvider over the scope's default SubscriptionRepository2 binding.
 */
object SubscriptionCardsFactory : Function2<yz.d_2, vz.a_2, YearlySavingsProvider> {
    override fun invoke(scope: yz.d_2, params: vz.a_2): YearlySavingsProvider {
        val classProvider = scope.a<SubscriptionRepository2>(null, SubscriptionRepository2::class, null)
        return YearlySavingsProvider(classProvider)
    }
}
