/*
 * Holds the card's texts, image resource, click callbacks and theme colors; the label color has a
 * default, and the cancel action and border are optional.
 */
package calterix

import app.ui.text.UiText
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

data class CalteRixUiModel(val label: UiText, val description: UiText, val endImgRes: Int, val onClick: () -> Unit, val onCancelClick: (() -> Unit)? = null, val labelColor: ThemeColor = ThemeColor.textOnColor, val backgroundColor: ThemeColor, val borderColor: BorderColor? = null) {
    /**
     * A null borderColor means no border is drawn; otherwise these cases choose an animated
     * gradient or a solid border.
     */
    sealed class BorderColor {
        data class LinearAnimated(val colors: ThemeColor.customGradient) : BorderColor()
        data class Static(val color: ThemeColor) : BorderColor()
    }
}
