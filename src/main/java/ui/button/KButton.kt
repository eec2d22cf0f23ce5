package ui.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.text.UiText

/** A button's look: the colour preset it is drawn with. */
class KButtonStyle(val themeColors: KButtonThemeColors) {
    companion object {
        fun primary() = KButtonStyle(KButtonThemeColors.primaryPreset())
    }
}

/** A labelled button in a [KButtonStyle]; a null onClick leaves it inert. */
@Composable
fun KButton(
    label: UiText,
    style: KButtonStyle,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    ColoredButton(title = label, modifier = modifier, themeColors = style.themeColors, onClick = onClick)
}
