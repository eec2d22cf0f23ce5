package app.ui.label

import androidx.annotation.DrawableRes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.text.UiText
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import ui.toggle.SwitchModel

/**
 * A label row for [LabelItem]: an optional start element, the middle content, an optional end
 * element, its size and its click action.
 */
data class LabelItemUiModel(
    val content: LabelContent,
    val start: LabelStart? = null,
    val end: LabelEnd? = null,
    val size: Size = Size.SMALL,
    val enabled: Boolean = true,
    val hasPadding: Boolean = true,
    val onClick: (() -> Unit)? = null,
) {
    /** WRAP has no fixed height: the row takes its content's height. */
    enum class Size(val height: Dp) { SMALL(48.dp), LARGE(72.dp), WRAP(Dp.Unspecified) }
}

/** Start element of a label row. */
sealed class LabelStart {
    data class Icon(@DrawableRes val iconRes: Int, val tint: ThemeColor = ThemeColor.iconPrimary, val backgroundColor: ThemeColor? = null) : LabelStart()
    data class Avatar(val initials: String) : LabelStart()
    data class Flag(@DrawableRes val flagRes: Int) : LabelStart()
    data class Image(@DrawableRes val imageRes: Int) : LabelStart()
    data class Logo(@DrawableRes val logoRes: Int) : LabelStart()
    data class Illustration(@DrawableRes val illustrationRes: Int) : LabelStart()
    data class Badge(val text: UiText) : LabelStart()
    data object Loader : LabelStart()
}

/** End element of a label row. */
sealed class LabelEnd {
    data class Text(val text: UiText) : LabelEnd()
    data class Switch(val model: SwitchModel) : LabelEnd()
    data class Checkbox(val checked: Boolean, val onCheckedChange: (Boolean) -> Unit) : LabelEnd()
    data object Chevron : LabelEnd()
}
