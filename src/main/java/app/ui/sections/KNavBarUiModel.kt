/*
 * An immutable navigation bar model with three optional slots, all null by default, and a tint
 * defaulting to iconPrimary.
 */
package app.ui.sections

import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor

data class KNavBarUiModel(
    val startItem: ActionsUiModel? = null,
    val middleItem: CollapsibleTitle? = null,
    val endItem: ListItemAction? = null,
    val tint: ThemeColor = ThemeColor.iconPrimary,
)
