package app.ui.label

import app.imageprogress.ImageProgressUiModel

import androidx.annotation.DrawableRes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

/**
 * Leading cell of a [ListItem].
 */
sealed class CellLayoutSpec {
    data class SettingsIconResource(
        @DrawableRes val iconRes: Int,
        val colorThemeColor: ThemeColor = ThemeColor.iconPrimary,
        val backgroundColor: ThemeColor? = null,
    ) : CellLayoutSpec()

    /**
     * A leading icon drawn in its own colours at the given size.
     */
    data class CellLayoutSpecConfig(
        @DrawableRes val iconId: Int,
        val iconSize: IconSize,
    ) : CellLayoutSpec() {
        enum class IconSize(val size: Dp) { SMALL(24.dp) }
    }

    /**
     * A leading image inside a progress ring.
     */
    data class ImageContent(val uiModel: ImageProgressUiModel) : CellLayoutSpec()
}
