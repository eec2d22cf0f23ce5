/*
 * Dialog action that dismisses the dialog first and then finishes the ATM map activity.
 */
package app.map

import android.content.DialogInterface
import eu.ralnovik.android.atm.AtmMapActivity

class CloseDialogAction(private val activity: AtmMapActivity) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
        activity.finish()
    }

}
