/*
 * Stateless singleton callback that only dismisses the dialog it is given.
 */
package cards

import android.content.DialogInterface

object DismissDialogAction : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }


}
