/*
 * Keeps reusable slider slot lambdas that take a SliderState.
 */
package app.ui.slider

import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
internal object SliderSlots {
    val defaultSlider: @Composable (SliderState) -> Unit = {
        SliderValueLabel()
    }
    /**
     * Only this slot passes the state on; defaultSlider and defaultSliderAlt ignore it and both
     * call SliderValueLabel.
     */
    val sliderStateSlider: @Composable (SliderState) -> Unit = { sliderState ->
        SliderTrack(sliderState)
    }
    val defaultSliderAlt: @Composable (SliderState) -> Unit = {
        SliderValueLabel()
    }
}
