/*
 * Draws a circular chart of stacked progress rings, one per category, with a title and an
 * uppercased subtitle centred above them. Categories are sorted by ascending percent, and each
 * ring ends where the previous ones' shares leave off, so the overlapping rings form slices. Each
 * ring resets to zero and animates to its end whenever the model changes.
 */
package app.obnerel

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import app.theme2.getColorsOld
import app.theme2.getTypography
import app.progress2.CircularProgressIndicator

import kotlinx.coroutines.delay

@Composable
fun ShowObneRel(uiModel: ObneRelUiModel, modifier: Modifier) {
    // Forced square and clipped twice, giving a 10dp primary-coloured rim around a
    // secondary-coloured disc that shows wherever no ring covers it.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .aspectRatio(1.0f)
            .clip(CircleShape)
            .background(getColorsOld().backgroundPrimary1)
            .padding(10.dp)
            .clip(CircleShape)
            .background(getColorsOld().backgroundSecondary1)
    ) {
        val categoriesSorted = uiModel.categories.sortedBy { it.percent }
        // End point of the next ring, starting from the full circle; e.g. percents 20, 30, 50 give
        // stops 1.0, 0.8 and 0.5, leaving visible arcs of 20%, 30% and 50%.
        var previousStop = 1.0f

        // Each ring is drawn up to the share still left, so the smaller rings end up on top of the larger ones
        categoriesSorted.forEach { category ->
            val percentageFraction = remember { mutableStateOf(0f) }
            // While false, the tween lasts 0 ms, so resetting to zero jumps back instead of
            // animating backwards.
            val startAnimation = remember { mutableStateOf(false) }
            val progress = animateFloatAsState(
                targetValue = percentageFraction.value,
                animationSpec = tween(durationMillis = if (startAnimation.value) 750 else 0),
            )
            // Copied into a val so the effect still targets this ring's end after previousStop is
            // decremented below.
            val stop = previousStop
            // Restart the fill animation from zero whenever the model changes
            LaunchedEffect(uiModel) {
                startAnimation.value = false
                percentageFraction.value = 0f
                // Holds the reset at zero for 200 ms before the 750 ms fill starts.
                delay(200)
                startAnimation.value = true
                percentageFraction.value = stop
            }

            CircularProgressIndicator(
                progress = if (startAnimation.value) progress.value else percentageFraction.value,
                color = category.color,
                strokeWidth = 10.dp,
                modifier = Modifier.fillMaxSize(),
            )
            // percent is read on a 0 to 100 scale.
            previousStop -= category.percent.div(100f)
        }
        val context = LocalContext.current
        // Inset by 10dp, matching the ring stroke width, and filled with the rim colour, this disc
        // is the background for the centre labels.
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxSize()
                .padding(10.dp)
                .clip(CircleShape)
                .background(getColorsOld().backgroundPrimary1)
        ) {
            Text(
                text = uiModel.title.getPlainText(context),
                style = getTypography().headline.copy(color = getColorsOld().textPrimary)
            )
            Text(
                text = uiModel.subtitle.getPlainText(context).uppercase(),
                style = getTypography().caption.copy(color = getColorsOld().textSecondary1)
            )
        }
    }
}
