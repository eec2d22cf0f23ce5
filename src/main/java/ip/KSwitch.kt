package ip

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme2.getColors
import ui.toggle.SwitchModel
import ui.toggle.SwitchStyle

/**
 * Compose switch drawn from a [SwitchModel]: a loader takes its place while loading, and a
 * NEGATIVE switch shows the danger colour when on.
 */
@Composable
fun KSwitch(uiModel: SwitchModel, modifier: Modifier = Modifier) {
    if (uiModel.isLoading) {
        CircularProgressIndicator(modifier = modifier.size(24.dp), color = getColors().icon.primary, strokeWidth = 2.dp)
        return
    }
    val checkedColor = when (uiModel.style) {
        SwitchStyle.POSITIVE -> getColors().icon.feedbackSuccess
        SwitchStyle.NEGATIVE -> getColors().icon.feedbackDanger
    }
    Switch(
        checked = uiModel.state,
        onCheckedChange = uiModel.onUserInput,
        modifier = modifier,
        colors = SwitchDefaults.colors(checkedTrackColor = checkedColor),
    )
}
