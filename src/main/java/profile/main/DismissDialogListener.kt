/*
 * Closes the dialog it receives; used as a secondary-button click handler.
 */
package profile.main

import android.content.DialogInterface

internal object DismissDialogListener : Function1<DialogInterface, Unit> {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
