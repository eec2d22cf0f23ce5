/*
 * Stateless singleton listener that dismisses whichever dialog it receives, so one instance serves
 * many dialogs.
 */
package app.cards

import android.content.DialogInterface

object DismissDialogListener : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
