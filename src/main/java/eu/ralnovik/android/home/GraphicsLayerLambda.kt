package eu.ralnovik.android.home

import androidx.compose.ui.graphics.GraphicsLayerScope
import collapsing.CollapsibleState

internal class GraphicsLayerLambda(
    private val state: CollapsibleState,
) : (GraphicsLayerScope) -> Unit {
    /**
     * The layer reads the offset so it is redrawn whenever the offset changes.
     */
    operator override fun invoke(layerScope: GraphicsLayerScope) {
        // reading the offset subscribes the layer to its changes
        // Sets translationY to the current offset.
        layerScope.translationY = state.offset
    }
}
