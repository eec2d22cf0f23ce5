package subscription

import base.BaseViewModel
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository
import fy.w0_2

class YearlyPlanCheck(private val subscriptionRepository: SubscriptionRepository) :
    BaseViewModel<Boolean>(w0_2.d) {
    /**
     * True only when cached subscription data holds a yearly plan; missing data yields false.
     */
    override suspend fun load(): Boolean {
        val responseWrapper = subscriptionRepository.getSubscription(forceUpdate = false)
        return responseWrapper.data?.yearlyPlan != null
    }
}
