/*
 * Renders a SliderModel as a Material3 slider with a circular accent thumb and a progress-bar
 * track. The free variant passes the raw 0..1 value straight to its callback. The stepped variant
 * reads the step positions from the track's slider state, stores them, and maps each new value
 * back to a step index before calling back. Both keep the current value in remembered state,
 * seeded from the model's initial value or index.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.ui.slider

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import app.theme2.colors

@Composable
fun SliderContent(
    uiModel: SliderModel,
    modifier: Modifier = Modifier
) {
    when (uiModel) {
        is SliderModel.Free -> FloatSlider(uiModel, modifier)
        is SliderModel.Steps -> StepsSlider(uiModel, modifier)
        else -> {}
    }
}

@Composable
internal fun FloatSlider(
    uiModel: SliderModel.Free,
    modifier: Modifier = Modifier
) {
    // Remembered without a key, so a later model with a different initialValue does not move the
    // slider once it is shown.
    var value by remember { mutableStateOf(uiModel.initialValue) }
    Slider(
        value = value,
        onValueChange = {
            value = it
            uiModel.onValueChanged(value)
        },
        modifier = modifier,
        thumb = { SliderValueLabel() },
        track = { SliderTrack(it) },
        valueRange = 0f..1f
    )
}

@Composable
internal fun StepsSlider(
    uiModel: SliderModel.Steps,
    modifier: Modifier = Modifier
) {
    // Starts empty and is filled only after the track first composes, so the first lookup below
    // falls back to 0f.
    var allowedValues by remember { mutableStateOf(floatArrayOf()) }
    // Keyed on allowedValues, so the value is recomputed from initialIndex once the positions
    // arrive; an index outside the list gives 0f. With 3 steps the positions are 0, 0.25, 0.5,
    // 0.75 and 1, so initialIndex 2 gives 0.5.
    var value by remember(allowedValues) { mutableStateOf(allowedValues.getOrNull(uiModel.initialIndex) ?: 0f) }
    Slider(
        modifier = modifier,
        value = value,
        onValueChange = { newValue ->
            value = newValue
            // Compares at two-decimal precision to map the slider value back to a step index
            uiModel.onValueChanged(allowedValues.indexOfFirst { (it * 100).toInt() == (value * 100).toInt() })
        },
        enabled = true,
        colors = SliderDefaults.colors(),
        valueRange = 0f..1f,
        track = { sliderState ->
            // Evenly spaced step positions across 0..1, both ends included
            val stepValues = remember(sliderState.steps) {
                // With zero steps no positions are produced, allowedValues stays empty, and
                // indexOfFirst reports -1 on every change.
                if (sliderState.steps == 0) return@remember mutableStateOf(floatArrayOf())
                // Steps counts only the interior stops, so adding both ends gives steps + 2
                // positions spaced 1/(steps + 1) apart.
                mutableStateOf(FloatArray(sliderState.steps + 2) { it.toFloat() / (sliderState.steps + 1) })
            }
            LaunchedEffect(stepValues.value) {
                // Lifts the positions out of the track lambda into the slider's state, which
                // re-keys the value above.
                allowedValues = stepValues.value
            }
            SliderTrack(sliderState)
        },
        thumb = { SliderValueLabel(modifier = Modifier) },
        steps = uiModel.steps,
    )
}

@Composable
internal fun SliderValueLabel(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .size(32.dp)
            .shadow(
                16.dp,
                CircleShape,
                ambientColor = colors.palette.accent,
                spotColor = colors.palette.accent
            )
            .clip(CircleShape)
            .background(colors.palette.accent)
    ) {
        Box(
            modifier = Modifier
                .size(16.dp)
                .clip(CircleShape)
                .background(colors.palette.onAccent)
                .align(Alignment.Center)
        )
    }
}

@Composable
internal fun SliderTrack(
    sliderState: SliderState,
    modifier: Modifier = Modifier
) {
    // The bar fills up to the slider's current 0..1 value. The empty stop indicator means no end
    // dot is drawn.
    LinearProgressIndicator(
        progress = { sliderState.value },
        modifier = modifier
            .fillMaxWidth()
            .height(8.dp)
            .clip(RoundedCornerShape(4.dp)),
        trackColor = colors.palette.track,
        color = colors.palette.accent,
        drawStopIndicator = {}
    )
}
