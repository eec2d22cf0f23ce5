/*
 * Holds the texts, list and total that the recap screen shows, plus its back and button callbacks.
 */
package brirefen

import app.ui.label.KListUiModel
import app.ui.label.ListItem
import app.ui.text.UiText

data class BrireFenUiModel(
    val onBackAction: () -> Unit,
    val subtitle: UiText,
    val detailsList: KListUiModel,
    val totalAmount: ListItem,
    val onClickAction: () -> Unit,
)
