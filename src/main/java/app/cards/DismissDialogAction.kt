/*
 * Closes the dialog held by the ViewCodeDialog, doing nothing when it has none.
 */
package app.cards

import app.dialog.ViewCodeDialog

class DismissDialogAction(private val owner: ViewCodeDialog) : () -> Unit {
    override fun invoke() {
        @Suppress("DEPRECATION")
        owner.dialog?.dismiss()
    }
}
