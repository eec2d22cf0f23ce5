/*
 * Emits two centered texts and a full-width primary button straight into the caller's layout, with
 * no container of its own, so their arrangement and spacing come from the bottom bar that hosts
 * them.
 */
package app.onboarding2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import app.theme2.getColors
import app.theme2.getTypography
import ui.button.KButtonThemeColors
import ui.button.UiModelButton

/** The numberless-card screen's texts and its continue button, drawn in the bottom bar. */
@Composable
fun NumberlessInfoActions(model: NumberlessInfoUiModel) {
    // Both texts turn their models into plain strings with this context.
    val context = LocalContext.current
    Text(
        text = model.title.getPlainText(context),
        modifier = Modifier.fillMaxWidth(),
        color = getColors().text.primary,
        textAlign = TextAlign.Center,
        style = getTypography().headline
    )
    Text(
        text = model.desc.getPlainText(context),
        modifier = Modifier.fillMaxWidth(),
        color = getColors().text.secondary,
        textAlign = TextAlign.Center,
        style = getTypography().body
    )
    // The button's label and tap come from btnModel; only the width and the primary colors are set
    // here.
    UiModelButton(
        uiModel = model.btnModel,
        modifier = Modifier.fillMaxWidth(),
        themeColors = KButtonThemeColors.primaryPreset()
    )
}
