/*
 * Wraps the list of hub feature models into a single UI model.
 */
package app.hub

data class HubFeatureListUiModel(
    val list: List<HubFeatureUiModel>
)
