/*
 * Pairs a known FeatureType with whether it needs an upsell.
 */
package pr

data class AvailableFeatureEntity(
    val name: FeatureType,
    val needsUpsell: Boolean
)
