/*
 * Immutable screen state read by Content: texts, list items, whether edit buttons show, and
 * per-button enabled and loading flags.
 */
package recurring.topup.askparent

import app.ui.label.KListUiModel
import app.ui.text.UiText

data class RecurringTopupDetailsUiModel(
    val title: UiText,
    val subtitle: UiText,
    val items: KListUiModel,
    val canEdit: Boolean,
    val isModifyLoading: Boolean,
    val isDeleteLoading: Boolean,
    val isDeleteEnable: Boolean,
    val isModifyEnable: Boolean,
)
