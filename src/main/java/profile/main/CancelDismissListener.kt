/*
 * Closes the dialog it receives, serving as a cancel-button callback.
 */
package profile.main

import android.content.DialogInterface

internal object CancelDismissListener : Function1<DialogInterface, Unit> {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
