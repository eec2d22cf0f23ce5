/*
 * Holds the state for a list group: an optional header, the items, a loading flag and the
 * empty-state content. EmptyViewUiModel carries drawable ids, texts and a click callback, and
 * haveButton controls the button independently of buttonText.
 */
package listgroup

import androidx.annotation.DrawableRes

import app.ui.label.ListItem

import app.ui.text.UiText

import segmentedcontrol.SegmentedControlUiModel

data class ListGroupUiModel(
    val header: ListHeader?,
    val itemList: List<ListItem>,
    val isLoading: Boolean,
    val emptyViewUiModel: EmptyViewUiModel,
) {
    data class EmptyViewUiModel(
        val title: UiText,
        val subtitle: UiText?,
        @DrawableRes val img: Int,
        @DrawableRes val backgroundImg: Int,
        val haveButton: Boolean,
        val buttonText: UiText?,
        @DrawableRes val buttonIcon: Int?,
        val onButtonClickAction: () -> Unit,
    )

    sealed class ListHeader {
        data class SegmentedControl(
            val uiModel: SegmentedControlUiModel,
        ) : ListHeader()
    }
}
