/*
 * Holds the group's items, the selected position (null when nothing is selected) and a selection
 * callback.
 */
package app.galnotro

data class RadioCardGroupUiModel(
    val itemList: List<RadioCardItem>,
    val onItemSelected: ((index: Int) -> Unit),
    val selectedIndex: Int?,
    val hasError: Boolean = false,
)
