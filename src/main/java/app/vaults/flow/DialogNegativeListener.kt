/*
 * Runs the given callback for a dialog's negative action, then dismisses that dialog.
 */
package app.vaults.flow

import android.content.DialogInterface

class DialogNegativeListener(
    private val callback: () -> Unit
) : (DialogInterface) -> Unit {

    override fun invoke(dialogInterface: DialogInterface) {
        callback.invoke()
        dialogInterface.dismiss()
    }

}
