/*
 * One chart slice: its share on a 0 to 100 scale and its ring colour.
 */
package app.obnerel

import androidx.compose.ui.graphics.Color

data class ObneRelPercentageUiModel(
    val percent: Float,
    val color: Color,
)
