/*
 * Dismisses the dialog it's given, for use as a plain function value.
 */
package appupdate

import android.content.DialogInterface

object DialogDismissAction : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
