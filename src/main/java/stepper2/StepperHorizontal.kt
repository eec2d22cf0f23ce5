package stepper2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme2.colors
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import eu.ralnovik.android.designsystem.compose.theme.colors.resolve
import stepper.StepperIcon
import stepper.StepperIconUiModel

/** The steps of a horizontal stepper, each drawn by stepper.StepperIcon, on the given colour. */
data class StepperHorizontalUiModel(
    val color: StepperColor,
    val stepItems: List<StepperIconUiModel>,
) {
    enum class StepperColor(val background: ThemeColor) {
        Secondary(ThemeColor.surfaceSecondary),
    }
}

/**
 * The step icons in a row, joined by lines that take the brand colour up to the last validated
 * step. active: validated steps show as done.
 */
@Composable
fun StepperHorizontal(uiModel: StepperHorizontalUiModel, active: Boolean, modifier: Modifier = Modifier) {
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        uiModel.stepItems.forEachIndexed { index, item ->
            if (index > 0) {
                val done = active && item.isValidated
                Box(
                    Modifier
                        .weight(1f)
                        .height(2.dp)
                        .background(if (done) colors.surface.brand else colors.resolve(uiModel.color.background))
                )
            }
            StepperIcon(item, active, backgroundColor = uiModel.color.background)
        }
    }
}
