package eu.ralnovik.android.home

import androidx.compose.ui.graphics.GraphicsLayerScope
import collapsible.CollapsibleState

fun CollapsibleGraphicsLayerBlock(state: CollapsibleState, cl: GraphicsLayerScope) = with(cl) {
    val height = state.height
    // The list sits below the header and moves with its offset.
    translationY = height + state.offset
}
