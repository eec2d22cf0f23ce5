package subscription

import base.BaseViewModel
import eu.ralnovik.android.data.models.Plan
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository
import fy.w0_2

class YearlyPlanProvider(private val subscriptionRepository: SubscriptionRepository) :
    BaseViewModel<Plan?>(w0_2.d) {
    /**
     * Null when the subscription or its yearly plan is absent; cached data is used because
     * forceUpdate is false.
     */
    override suspend fun load(): Plan? {
        val resWrapper =
            subscriptionRepository.getSubscription(forceUpdate = false)
        return resWrapper.data?.yearlyPlan
    }
}
