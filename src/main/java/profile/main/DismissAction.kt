/*
 * Closes the given dialog; used as a one-choice dialog's button action.
 */
package profile.main

import android.content.DialogInterface

internal object DismissAction : Function1<DialogInterface, Unit> {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
