/*
 * Stacks up to two optional full-width small buttons from a SimpleInformationTemplateUiModel
 * header, the first in the default button colours and the second in the secondary preset.
 */
package app.navigation2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.button.KButtonSize
import ui.button.KButtonThemeColors
import ui.button.UiModelButton

@Composable
internal fun HeaderSlot(header: SimpleInformationTemplateUiModel) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Skipped when null. The 16dp bottom padding separates it from the second button and stays
        // even when no second button follows.
        header.firstButtonUiModel?.let { button ->
            UiModelButton(
                uiModel = button,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp)
                    .fillMaxWidth(),
                size = KButtonSize.smallSize()
            )
        }
        // Horizontal padding comes before fillMaxWidth, so the button spans the column width minus
        // 32dp. It has no top padding, so it sits flush at the top when the first button is
        // absent.
        header.secondButtonUiModel?.let { button ->
            UiModelButton(
                uiModel = button,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                themeColors = KButtonThemeColors.secondaryPreset(),
                size = KButtonSize.smallSize()
            )
        }
    }
}
