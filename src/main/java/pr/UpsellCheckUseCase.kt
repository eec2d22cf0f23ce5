/*
 * Reports whether a feature is listed and flagged as needing an upsell.
 */
package pr

class UpsellCheckUseCase(
    val getAvailableFeaturesUseCase: GetAvailableFeaturesUseCase
) {
    suspend fun needsUpsell(feature: FeatureType): Boolean {
        val features = getAvailableFeaturesUseCase()?.features ?: return false
        val entity = features.firstOrNull { it.name == feature }
        // Features that are not listed count as not needing an upsell.
        return entity != null && entity.needsUpsell
    }
}
