package pr

import eu.ralnovik.android.data.models.Subscription
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class GetAvailableFeaturesUseCase(
    val subscriptionRepository: SubscriptionRepository2
) {
    /**
     * Returns null when there is no subscription or it lists no available features.
     */
    suspend operator fun invoke(): AvailableFeaturesEntity? = withContext(Dispatchers.IO) {
        // Refreshes first so that the value read from the cache below reflects the latest
        // subscription.
        subscriptionRepository.getSubscription(false)
        val subscription: Subscription? = subscriptionRepository.cache.first()
        // Matching compares enum constant names exactly, so a case difference drops the feature.
        subscription?.availableFeatures?.let { availableFeatures ->
            // Features whose name matches no known FeatureType are skipped
            AvailableFeaturesEntity(
                availableFeatures.mapNotNull { feature ->
                    FeatureType.values()
                        .firstOrNull { it.name == feature.name }
                        ?.let { AvailableFeatureEntity(it, feature.needsUpsell ?: false) }
                }
            )
        }
    }
}
