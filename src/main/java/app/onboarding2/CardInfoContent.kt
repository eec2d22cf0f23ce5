/*
 * Builds a composable lambda that shows a NumberlessInfoUiModel's title, description and button,
 * stacked and centered in a horizontally padded column.
 */
package app.onboarding2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme2.getColors
import app.theme2.getTypography
import ui.button.KButtonSize
import ui.button.UiModelButton

/**
 * Calling this only captures the model; nothing is drawn until the returned lambda is invoked
 * inside a composition.
 */
fun cardInfoContent(
    model: NumberlessInfoUiModel,
): @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(horizontal = 18.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Title and description resource texts are turned into annotated strings with LocalContext
        // each time the lambda composes.
        Text(
            text = model.title.toAnnotatedString(LocalContext.current),
            style = getTypography().textD5,
            color = getColors().text.primary,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(bottom = 16.dp),
        )
        Text(
            text = model.desc.toAnnotatedString(LocalContext.current),
            style = getTypography().textP2,
            color = getColors().text.secondary,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(bottom = 16.dp),
        )
        // The button fills the column width but uses the small size preset.
        model.btnModel.UiModelButton(
            Modifier.fillMaxWidth(),
            size = KButtonSize.KButtonSizeDefaults.smallSize,
        )
    }
}
