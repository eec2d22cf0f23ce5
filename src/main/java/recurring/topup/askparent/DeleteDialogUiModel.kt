/*
 * Data for a delete confirmation dialog: title plus delete and cancel callbacks.
 */
package recurring.topup.askparent

import app.ui.text.UiText

data class DeleteDialogUiModel(
    val title: UiText,
    val onDelete: () -> Unit,
    val onCancel: () -> Unit
)
