package app.avatar2

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Avatar sizes: the circle's diameter, the width of the selection border and the size of the
 * initials.
 */
enum class Size2(val dp: Dp, val borderWidth: Dp, val textSize: TextUnit) {
    XXSmall(24.dp, 1.dp, 10.sp),
    XSmall(32.dp, 2.dp, 12.sp),
    Medium(48.dp, 2.dp, 16.sp),
    XXLarge(96.dp, 4.dp, 32.sp),
}
