/*
 * Holds an ordered list of entries, each a header or a group of items.
 */
package app.ui.label

import app.ui.text.UiText

data class KListUiModel(
    val items: List<ListEntry>,
) {
    sealed class ListEntry {
        data class HeaderEntry(
            val title: UiText
        ) : ListEntry()

        /**
         * With clipContent set, RenderItem rounds the group's outer corners.
         */
        data class ItemListEntry(
            val items: List<ListItem>,
            val clipContent: Boolean
        ) : ListEntry()
    }
}
