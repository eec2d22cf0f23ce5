/*
 * Reports, on the IO dispatcher and without forcing a refresh, whether the subscription has a
 * yearly plan. A missing response body or a missing plan gives false.
 */
package subscription

import app.network3.BaseViewModel
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import kotlinx.coroutines.Dispatchers

class YearlyPlanCheck(private val subscriptionRepository: SubscriptionRepository2) :
    BaseViewModel<Boolean>(Dispatchers.IO) {
    override suspend fun execute(): Boolean {
        val responseWrapper = subscriptionRepository.getSubscription(forceUpdate = false)
        return responseWrapper.data?.yearlyPlan != null
    }
}
