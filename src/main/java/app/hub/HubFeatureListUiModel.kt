package app.hub

/**
 * Wraps the feature tiles in display order.
 */
internal data class HubFeatureListUiModel(
    val list: List<HubFeatureUiModel>
)
