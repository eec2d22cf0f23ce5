/*
 * Holds the dimensions, text style and casing flag for a segmented control. Its default reads the
 * app typography, so it must be called from composition.
 */
package segmentedcontrol

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme2.getTypography

data class KSegmentedControlSize(
    val height: Dp,
    val padding: Dp,
    val textStyle: TextStyle,
    val shouldUppercase: Boolean,
    val iconSize: Dp
) {
    companion object Defaults {
        @Composable
        fun defaultSize(): KSegmentedControlSize {
            val typography = getTypography()
            return KSegmentedControlSize(
                height = 48.dp,
                padding = 4.dp,
                textStyle = typography.uppercase1,
                shouldUppercase = true,
                iconSize = 16.dp
            )
        }
    }
}

typealias SegmentedControlSize = KSegmentedControlSize
