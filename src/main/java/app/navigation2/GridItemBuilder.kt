package app.navigation2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.button.KButtonThemeColors
import ui.button.UiModelButton

/**
 * The bottom bar of SimpleInformationTemplate: the first button (primary) above the second one,
 * each full width; a button whose model is null is left out.
 */
@Composable
fun GridItemBuilder(model: SimpleInformationTemplateUiModel) {
    Column(
        modifier = Modifier.fillMaxWidth().navigationBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        model.firstButtonUiModel?.let {
            UiModelButton(uiModel = it, modifier = Modifier.fillMaxWidth(), themeColors = KButtonThemeColors.primaryPreset())
        }
        model.secondButtonUiModel?.let {
            UiModelButton(uiModel = it, modifier = Modifier.fillMaxWidth())
        }
    }
}
