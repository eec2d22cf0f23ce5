/*
 * Draws a circular image with a progress ring over it, loading the image through Glide and
 * animating the ring. The model's progress is copied into local state by an effect keyed on the
 * model, and the animation eases the ring toward that value. Layers stack inside one clipped
 * circle: a background fill, an inset tinted disc, the saturation-filtered image and the ring on
 * top. A null model falls back to theme colors, no image, zero progress and a transparent ring.
 */
package app.imageprogress

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.progress2.CircularProgressIndicator
import app.theme2.getColorsOld
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import androidx.compose.material3.ProgressIndicatorDefaults

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ImageProgress(uiModel: ImageProgressUiModel?, size: Float, modifier: Modifier = Modifier) {
    // The ring starts at 0 and animates toward the new progress each time a different model
    // arrives, instead of jumping to it.
    val tempProgress = remember { mutableStateOf(0f) }
    val progressPercentState =
        animateFloatAsState(targetValue = tempProgress.value, animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec)
    LaunchedEffect(uiModel) {
        tempProgress.value = uiModel?.progressPercent ?: 0f
    }
    // Ring stroke and disc inset are one twelfth of the diameter, for example 4dp at size 48;
    // because this is remembered without a key, a later size change does not update it.
    var indicatorSize by remember { mutableStateOf(size.dp / 12) }
    val shape = CircleShape
    val backgroundColor = uiModel?.backgroundColor ?: getColorsOld().backgroundSecondary1
    // The inset disc uses the model's background at 60% alpha, drawn over the primary background
    // so the translucent tint blends with it.
    val borderColor = uiModel?.backgroundColor?.copy(alpha = 0.6f) ?: getColorsOld().backgroundPrimary1
    Box(
        modifier = modifier
            .size(size = size.dp)
            .clip(shape = shape)
            .background(color = backgroundColor)
            .alpha(uiModel?.alpha ?: 1f),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .padding(indicatorSize)
                .clip(shape = shape)
                .fillMaxSize()
                .background(color = getColorsOld().backgroundPrimary1)
                .background(color = borderColor)
        )
        val url: State<Any?> = remember(key1 = uiModel?.imageUrl) { mutableStateOf(uiModel?.imageUrl) }
        // Resource id images get an inner padding, other models fill the circle
        val sizeOfImage: State<Dp> = remember(key1 = url.value) {
            derivedStateOf { if (url.value is Int) (size / 4).dp else 0.dp }
        }
        val colorMatrix = ColorMatrix()
        // A saturation of 1 leaves colors unchanged and 0 renders the image in grayscale.
        colorMatrix.setToSaturation(uiModel?.saturation ?: 1f)
        val colorFilter = ColorFilter.colorMatrix(colorMatrix)
        GlideImage(
            model = uiModel?.imageUrl,
            contentDescription = "imgProgressGlide",
            modifier = Modifier
                .fillMaxSize()
                .padding(sizeOfImage.value),
            colorFilter = colorFilter,
        )
        // Drawn last so it sits above the image, with a stroke width equal to the inner disc's
        // inset.
        CircularProgressIndicator(
            progress = progressPercentState.value,
            modifier = Modifier
                .fillMaxSize(),
            color = uiModel?.progressColor ?: Color.Transparent,
            strokeWidth = indicatorSize,
        )
    }
}
