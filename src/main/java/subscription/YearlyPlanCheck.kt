package subscription

import base.BaseViewModel
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository
import kotlinx.coroutines.Dispatchers

class YearlyPlanCheck(private val subscriptionRepository: SubscriptionRepository) :
    BaseViewModel<Boolean>(Dispatchers.IO) {
    /**
     * True only when cached subscription data holds a yearly plan; missing data yields false.
     */
    override suspend fun load(): Boolean {
        val responseWrapper = subscriptionRepository.getSubscription(forceUpdate = false)
        return responseWrapper.data?.yearlyPlan != null
    }
}
