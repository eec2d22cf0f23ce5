/*
 * Dialog click handler that only dismisses the dialog it is given and does nothing else.
 */
package app.cards

import android.content.DialogInterface

internal object DismissDialogAction2 : Function1<DialogInterface, Unit> {
    override fun invoke(dialog: DialogInterface) = dialog.dismiss()
}
