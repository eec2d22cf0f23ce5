package app.cards2

import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import subscription.YearlyPlanCheck

/**
 * Builds a YearlyPlanCheck for each resolution from the scope's default SubscriptionRepository2
 * binding.
 */
object SubscriptionServiceFactory : Function2<yz.d_2, vz.a_2, YearlyPlanCheck> {

    override fun invoke(scope: yz.d_2, params: vz.a_2): YearlyPlanCheck {
        val repository = scope.a<SubscriptionRepository2>(null, SubscriptionRepository2::class, null)
        return YearlyPlanCheck(repository)

    }
}
