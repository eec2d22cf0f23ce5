package ui.button

import androidx.compose.runtime.Composable
import app.theme2.getTypography

import style.DensityScope

/**
 * Padding, height and spacing are plain floats; the unit they are read in is decided where they
 * are applied.
 */
class KButtonSize(
    val startPadding: Float,
    val height: Float,
    val endPadding: Float,
    val iconSpacing: Float,
    val textStyle: DensityScope
) {
    object KButtonSizeDefaults {
        @Composable
        fun smallSize(): KButtonSize {
            return KButtonSize(
                startPadding = 48f,
                height = 34f,
                endPadding = 32f,
                iconSpacing = 16f,
                textStyle = getTypography().buttonText
            )
        }

        @Composable
        fun mediumSize(): KButtonSize {
            return KButtonSize(
                startPadding = 40f,
                height = 24f,
                endPadding = 24f,
                iconSpacing = 16f,
                textStyle = getTypography().buttonTextCompact
            )
        }

        /**
         * The size names do not track height: large is 16, medium 24 and small 34.
         */
        @Composable
        fun largeSize(): KButtonSize {
            return KButtonSize(
                startPadding = 35f,
                height = 16f,
                endPadding = 24f,
                iconSpacing = 16f,
                textStyle = getTypography().buttonTextCompact
            )
        }
    }
}
