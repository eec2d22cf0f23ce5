package app.ui.label

/**
 * One row of a [KListUiModel] item list: an optional leading cell, the label content, an optional
 * trailing component, the row style and an optional click action.
 */
open class ListItem(
    val cellLayoutSpec: CellLayoutSpec?,
    val labelContent: LabelContent,
    val componentModel: ComponentModel?,
    val style: ListItemStyle,
    open val onClick: (() -> Unit)?,
) {
    enum class ListItemStyle { SMALL, LARGE, WRAP, LOADER }
}
