package eu.ralnovik.android.home

import androidx.compose.ui.graphics.GraphicsLayerScope
import collapsible.CollapsibleState

fun CollapsibleGraphicsLayerBlock(state: CollapsibleState, cl: GraphicsLayerScope) = with(cl) {
    val height = state.height
    // The offset is read but not added to the value
    state.offset
    // Adding 0.0f forces the height into a Float before setting translationY.
    translationY = height + 0.0f
}
