/*
 * Draws a 48dp circle holding a 24dp icon whose fill, drawable and tint all switch on one derived
 * state: the step being both validated and active. When the icon is mounting, turning active also
 * sets a shared trigger that scaleOnTrigger reads to shrink to half size, then clears once that
 * animation finishes so it grows back, giving one pulse.
 */
package stepper

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import eu.ralnovik.android.designsystem.compose.theme.colors.resolve
import app.theme2.colors

@Composable
fun StepperIcon(
    uiModel: StepperIconUiModel,
    active: Boolean,
    modifier: Modifier = Modifier,
    backgroundColor: ThemeColor = ThemeColor.surfaceSecondary,
    isMounting: Boolean = false,
) {

    // Recomputed only when active or isValidated changes; a validated step that is inactive, or an
    // active one not yet validated, stays false.
    val activeState by
        remember(active, uiModel.isValidated) { mutableStateOf(uiModel.isValidated && active) }

    val activeColor = colors.surface.brand
    val inactiveColor = colors.resolve(backgroundColor)
    val backgroundAnimatedColor by animateColorAsState(
        targetValue = if (activeState) activeColor else inactiveColor,
        label = "backgroundColor"
    )
    // Keyed on activeState, so the drawable is chosen again only when that state flips, not on
    // every recomposition.
    val icon by remember(activeState) {
        mutableStateOf(if (activeState) uiModel.validatedIcon else uiModel.icon)
    }
    val tintColor = colors.icon.onColor
    val tint by remember(activeState) {
        // A null filter leaves the inactive drawable in its own colors.
        mutableStateOf(if (activeState) ColorFilter.tint(tintColor) else null)
    }

    // The scale pulse only plays when the icon is being mounted
    var skipScale = !isMounting
    // True only when activeState is true and isMounting was true at this composition;
    // scaleOnTrigger later sets it back to false.
    val scaled =
        remember(activeState) { mutableStateOf(activeState && !skipScale) }

    LaunchedEffect(key1 = activeState) {
        if (activeState) {
            skipScale = true
        }
    }

    Box(
        modifier = modifier
            .size(48.dp)
            .drawBehind {
                drawCircle(
                    color = backgroundAnimatedColor
                )
            }
            .scaleOnTrigger(scaled, .5f)
    ) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center).size(24.dp),
            colorFilter = tint
        )
    }
}

// Animates to the given scale while the trigger is set, then resets the trigger once the animation ends
private fun Modifier.scaleOnTrigger(triggerState: MutableState<Boolean>, scale: Float): Modifier = composed {
    val animatedScale by animateFloatAsState(
        targetValue = if (triggerState.value) scale else 1f,
        label = "",
        finishedListener = {
            if (triggerState.value) {
                triggerState.value = false
            }
        }
    )
    graphicsLayer {
        scaleX = animatedScale
        scaleY = animatedScale
    }
}
