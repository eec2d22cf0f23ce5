/*
 * Renders the screen's two full-width small buttons stacked vertically, wiring each label to its
 * click action from the UI model.
 */
package app.offboarding.toomuchmoney

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import ui.button.KButtonColors.KButtonColorsDefaults
import ui.button.KButtonSize.KButtonSizeDefaults
import ui.button.LegacyButton

@Composable
fun TooMuchMoneyContent(
    uiModel: OffboardingTooMuchMoneyUiModel,
) {
    // spacedBy(16.dp) puts 16dp only between the buttons, not above the first or below the last.
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // First action: outline colours set it apart from the tertiary-styled second button below.
        LegacyButton(
            title = uiModel.firstButtonLabel,
            onClick = uiModel.firstButtonClickAction,
            modifier = Modifier.fillMaxWidth(),
            size = KButtonSizeDefaults.smallSize(),
            colors = KButtonColorsDefaults.outlineColors()
        )
        // Second action, with tertiary colours; same size and width as the first.
        LegacyButton(
            title = uiModel.secondButtonLabel,
            onClick = uiModel.secondButtonClickAction,
            modifier = Modifier.fillMaxWidth(),
            size = KButtonSizeDefaults.smallSize(),
            colors = KButtonColorsDefaults.tertiaryColors()
        )
    }
}
