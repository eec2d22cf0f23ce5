/*
 * Turns one recap row's emoji resource, optional label, title, highlight flag and click handler
 * into a large list item with a small leading icon.
 */
package app.garvebex.recap

import app.ui.label.CellLayoutSpec.CellLayoutSpecConfig
import app.ui.label.ComponentModel
import app.ui.label.LabelContent
import app.ui.label.ListItem
import app.ui.label.ListItem.ListItemStyle
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

/**
 * A non-null label gives a LabelDescription pairing title with label, and a null label gives a
 * plain Label of the title.
 */
data class GarveBexRecapCellUiModel(
    val emoji: Int,
    val label: UiText?,
    val title: UiText,
    val shouldHighlight: Boolean = false,
    override val onClick: (() -> Unit)? = null,
) : ListItem(
    cellLayoutSpec = CellLayoutSpecConfig(
        iconId = emoji,
        iconSize = CellLayoutSpecConfig.IconSize.SMALL,
    ),
    labelContent = label?.let { LabelContent.LabelDescription(title, it) } ?: LabelContent.Label(title),
    // Trailing chevron only for clickable cells
    componentModel = if (onClick != null) {
        // The highlight flag only styles this chevron: a purple tint on a subtle brand background,
        // or a tertiary tint with no background, so non-clickable cells ignore it.
        ComponentModel.IconText(
            imgRes = R.drawable.ic_back_right,
            imgTint = if (shouldHighlight) {
                ThemeColor.iconPurple2
            } else {
                ThemeColor.iconTertiary
            },
            backgroundColor = if (shouldHighlight) {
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
