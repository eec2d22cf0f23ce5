/*
 * Returns the subscription's yearly plan, fetched on the IO dispatcher without forcing a refresh.
 * The result is null when the response has no data or no yearly plan.
 */
package subscription

import app.network3.BaseViewModel
import eu.ralnovik.android.data.models.Plan
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import kotlinx.coroutines.Dispatchers

class YearlyPlanProvider(private val subscriptionRepository: SubscriptionRepository2) :
    BaseViewModel<Plan?>(Dispatchers.IO) {
    override suspend fun execute(): Plan? {
        val resWrapper =
            subscriptionRepository.getSubscription(forceUpdate = false)
        return resWrapper.data?.yearlyPlan
    }
}
