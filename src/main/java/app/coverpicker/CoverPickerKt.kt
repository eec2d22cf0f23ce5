/*
 * Draws a 100 dp cover tile whose look follows a CoverPickerState. A selected tile gets an accent
 * ring and a corner check badge, a locked tile gets a blurred image under a lock icon, and any
 * other state gets a ring in the surface colour. CoverPickerUiItem unpacks a CoverPickerUiModel
 * into CoverPickerItem. CoverPickerPlaceholder gives a shimmering box of the same size for
 * loading. All colours go through private aliases onto the theme palette, so changing one alias
 * restyles every tile.
 */
package app.coverpicker

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.clickable.rippleClickable as rippleClickableWith
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import eu.ralnovik.android.R
import io.shimmer
import kaleidoscope.theme.KaleidoscopeColorsOld
import app.theme2.getColorsOld
import app.theme2.getShapes

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun CoverPickerItem(
    id: String,
    name: String,
    model: Any,
    state: CoverPickerState,
    modifier: Modifier = Modifier,
    onClickAction: (coverId: String, coverName: String) -> Unit = { _, _ -> }
) {
    // Only SELECTED uses the accent. LOCKED and every other state draw the ring in the surface
    // colour, so the ring blends into the tile.
    val color = if (state == CoverPickerState.SELECTED) {
        getColorsOld().accent
    } else {
        getColorsOld().surface
    }
    // The border is drawn before the clip, so the 3 dp ring follows the medium shape, and the
    // ripple after the clip stays inside that shape.
    Box(
        modifier = modifier.fillMaxWidth()
            .height(100.dp)
            .border(3.dp, color, getShapes().medium)
            .clip(getShapes().medium)
            .rippleClickable {
                // Clicks are reported in every state, including LOCKED, always with this tile's
                // own id and name.
                onClickAction(id, name)
            }
    ) {
        // Inset by 1 dp and filled with the surface colour, this box is the backdrop behind the
        // padded image.
        Box(
            modifier = Modifier.fillMaxSize()
                .padding(1.dp)
                .clip(getShapes().medium)
                .background(getColorsOld().surface)
        ) {
            // The padding is 5 dp when selected and 3 dp otherwise, so the image shrinks inside
            // the accent ring. The final clip to the small shape rounds the image itself.
            var imageModifier = Modifier.fillMaxSize()
                .clip(getShapes().medium)
                .align(Alignment.Center)
                .padding(if (state == CoverPickerState.SELECTED) 5.dp else 3.dp)
                .clip(getShapes().small)
            // Only LOCKED blurs the image. The rectangle edge treatment keeps the 10 dp blur
            // within the image's bounds.
            if (state == CoverPickerState.LOCKED) {
                imageModifier = imageModifier.blur(10.dp, BlurredEdgeTreatment.Rectangle)
            }
            // Glide loads whatever model it receives, crops it to fill the tile and cross-fades it
            // in.
            GlideImage(
                model = model,
                contentDescription = null,
                modifier = imageModifier,
                contentScale = ContentScale.Crop,
                transition = CrossFade
            )
        }
        // The lock is drawn after the image box, so it sits on top of the blur. A 56 dp circle
        // with 12 dp padding leaves a 32 dp icon.
        if (state == CoverPickerState.LOCKED) {
            Icon(
                painter = painterResource(R.drawable.ic_settings_lock),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center)
                    .size(56.dp)
                    .clip(CircleShape)
                    .background(getColorsOld().surface)
                    .padding(12.dp),
                tint = getColorsOld().onSurface
            )
        }
        // The surface layer with a 14 dp corner and 3 dp padding wraps the accent layer with a 12
        // dp corner. This leaves a surface-coloured outline between the badge and the image.
        if (state == CoverPickerState.SELECTED) {
            // Check badge in the bottom-end corner
            Box(
                modifier = Modifier.align(Alignment.BottomEnd)
                    .clip(RoundedCornerShape(topStart = 14.dp))
                    .background(getColorsOld().surface)
                    .padding(3.dp)
                    .clip(RoundedCornerShape(topStart = 12.dp))
                    .background(getColorsOld().accent)
            ) {
                // The 16 dp check with 12 dp and 4 dp padding makes the accent badge 40 by 24 dp.
                Icon(
                    painter = painterResource(R.drawable.ic_check),
                    contentDescription = null,
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp).size(16.dp),
                    tint = getColorsOld().onAccent
                )
            }
        }
    }
}

/**
 * Every field passes straight through, so the model's handler receives the same id and name that
 * the tile shows.
 */
@Composable
fun CoverPickerUiItem(uiModel: CoverPickerUiModel, modifier: Modifier = Modifier) {
    CoverPickerItem(
        id = uiModel.id,
        name = uiModel.name,
        model = uiModel.model,
        state = uiModel.state,
        modifier = modifier,
        onClickAction = uiModel.onClickAction,
    )
}

/**
 * The placeholder matches the tile's full width, 100 dp height and medium shape.
 */
@Composable
fun CoverPickerPlaceholder(modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxWidth().height(100.dp).clip(getShapes().medium).shimmer())
}

// The tile's colours in the theme's palette: the selection ring and badge in purple, the tile in
// the primary background, the lock icon in primary text, the check on the badge in text-on-colour.
private val KaleidoscopeColorsOld.accent get() = backgroundPurple1
private val KaleidoscopeColorsOld.onAccent get() = textPrimaryOnColor1
private val KaleidoscopeColorsOld.surface get() = backgroundPrimary1
private val KaleidoscopeColorsOld.onSurface get() = textPrimary

/**
 * Every tile passes true as the first argument to the imported rippleClickable.
 */
private fun Modifier.rippleClickable(onClick: () -> Unit) = rippleClickableWith(true, onClick)
