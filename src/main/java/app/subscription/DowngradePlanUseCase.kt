/*
 * Reads the current subscription from SubscriptionRepository2 and returns its downgrade plan.
 * Dispatchers.IO is passed to the BaseViewModel base. The result is null when the repository
 * returns no subscription data.
 */
package app.subscription

import app.network3.BaseViewModel
import eu.ralnovik.android.data.models.Plan
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import kotlinx.coroutines.Dispatchers

class DowngradePlanUseCase(val subscriptionRepository: SubscriptionRepository2) :
    BaseViewModel<Plan>(Dispatchers.IO) {

    override suspend fun execute(): Plan? {
        val subscription = subscriptionRepository.getSubscription(false).data
        return subscription?.downgradePlan
    }
}
