/*
 * Wraps the feature list built by GetAvailableFeaturesUseCase.
 */
package pr

data class AvailableFeaturesEntity(
    val features: List<AvailableFeatureEntity>
)
