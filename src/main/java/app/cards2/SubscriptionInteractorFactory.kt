package app.cards2

import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import subscription.YearlyPlanProvider

/**
 * Builds a YearlyPlanProvider from the default SubscriptionRepository2 binding each time it is
 * resolved.
 */
object SubscriptionInteractorFactory : Function2<yz.d_2, vz.a_2, YearlyPlanProvider> {

    override fun invoke(scope: yz.d_2, params: vz.a_2): YearlyPlanProvider {
        val repository = scope.a<SubscriptionRepository2>(null, SubscriptionRepository2::class, null)
        return YearlyPlanProvider(repository)

    }
}
