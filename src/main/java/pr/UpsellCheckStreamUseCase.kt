/*
 * Reports whether a feature is listed as available, ignoring its needsUpsell flag.
 */
package pr

class UpsellCheckStreamUseCase(
    val getAvailableFeaturesUseCase: GetAvailableFeaturesUseCase
) {
    suspend fun isFeatureAvailable(feature: FeatureType): Boolean {
        // No feature list means false.
        val features = getAvailableFeaturesUseCase()?.features ?: return false
        return features.any { it.name == feature }
    }
}
