/*
 * Defines three fixed button size presets that pair dimensions with a typography style. The
 * presets are composable because they read the text style through getTypography.
 */
package ui.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme2.getTypography

/**
 * Height, horizontal padding, loader and icon sizes of a button, with its text style.
 */
class KButtonSize(
    val horizontalPadding: Dp,
    val height: Dp,
    val loaderSize: Dp,
    val iconSize: Dp,
    val textStyle: TextStyle
) {
    /**
     * Small uses body2SemiBold. Medium and large share body1SemiBold and a 24dp loader, and differ
     * only in height (48 vs 56), padding (24 vs 32) and icon size (20 vs 24).
     */
    companion object KButtonSizeDefaults {
        @Composable
        fun smallSize(): KButtonSize {
            return KButtonSize(
                horizontalPadding = 16.dp,
                height = 34.dp,
                loaderSize = 16.dp,
                iconSize = 16.dp,
                textStyle = getTypography().body2SemiBold
            )
        }

        @Composable
        fun mediumSize(): KButtonSize {
            return KButtonSize(
                horizontalPadding = 24.dp,
                height = 48.dp,
                loaderSize = 24.dp,
                iconSize = 20.dp,
                textStyle = getTypography().body1SemiBold
            )
        }

        @Composable
        fun largeSize(): KButtonSize {
            return KButtonSize(
                horizontalPadding = 32.dp,
                height = 56.dp,
                loaderSize = 24.dp,
                iconSize = 24.dp,
                textStyle = getTypography().body1SemiBold
            )
        }
    }
}
