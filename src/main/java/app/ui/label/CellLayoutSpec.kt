package app.ui.label

import androidx.annotation.DrawableRes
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
}
