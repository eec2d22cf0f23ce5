/*
 * A stateless function object that dismisses whatever dialog it is given.
 */
package app.transaction

import android.content.DialogInterface

internal object DismissDialogAction : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
