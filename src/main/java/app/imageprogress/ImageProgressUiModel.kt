/*
 * Describes a circular image with a progress ring: its colors, a 0 to 1 progress fraction, the
 * image model, and alpha and saturation levels.
 */
package app.imageprogress

import androidx.annotation.FloatRange
import androidx.compose.ui.graphics.Color

data class ImageProgressUiModel(
    val backgroundColor: Color,
    val progressColor: Color,
    @FloatRange(from = 0.0, to = 1.0)
    val progressPercent: Float,
    val imageUrl: Any,
    @FloatRange(from = 0.0, to = 1.0)
    val alpha: Float,
    @FloatRange(from = 0.0, to = 1.0)
    val saturation: Float,
) {
    /**
     * Shorthand for a string URL, with alpha and saturation both fixed at 1 so the image is fully
     * opaque and keeps its colors.
     */
    constructor(
        backgroundColor: Color,
        progressColor: Color,
        progressPercent: Float,
        imageUrl: String,
    ) : this(
        backgroundColor = backgroundColor,
        progressColor = progressColor,
        progressPercent = progressPercent,
        imageUrl = imageUrl,
        alpha = 1f,
        saturation = 1f,
    )
}
