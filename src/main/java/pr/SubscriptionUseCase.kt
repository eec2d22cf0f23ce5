/*
 * Holds the SubscriptionRepository that FetchSubscriptionLambda reaches through it.
 */
package pr

import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository

class SubscriptionUseCase(
    val subscriptionRepository: SubscriptionRepository
)
