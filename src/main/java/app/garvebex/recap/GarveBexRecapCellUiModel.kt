package app.garvebex.recap

import app.ui.label.CellLayoutSpec.CellLayoutSpecConfig
import app.ui.label.ComponentModel
import app.ui.label.LabelContent.TitleLabel
import app.ui.label.ListItem
import app.ui.label.ListItem.ListItemStyle
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

/**
 * Maps one recap row onto a large list item: emoji as a small leading icon, title over the
 * optional label. A cell with no onClick gets no trailing component and isn't clickable.
 */
data class GarveBexRecapCellUiModel(
    val emoji: Int,
    val label: UiText?,
    val title: UiText,
    val shouldHighlight: Boolean = false,
    val onClick: (() -> Unit)? = null,
) : ListItem(
    layout = CellLayoutSpecConfig(
        leading = emoji,
        iconSize = CellLayoutSpecConfig.IconSize.SMALL,
    ),
    label = TitleLabel(
        label = title,
        subLabel = label,
    ),
    // Trailing chevron only for clickable cells
    components = if (onClick != null) {
        ComponentModel.IconText(
            icon = R.drawable.ic_back_right,
            iconTintColor = if (shouldHighlight) {
                ThemeColor.iconPurple2
            } else {
                ThemeColor.iconTertiary
            },
            iconBackgroundColor = if (shouldHighlight) {
                ThemeColor.surfaceBrandSubtlest
            } else {
                null
            },
        )
    } else {
        null
    },
    style = ListItemStyle.LARGE,
    onClick = onClick,
)
