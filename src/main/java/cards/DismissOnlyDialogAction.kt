/*
 * Stateless singleton callback that, like DismissDialogAction, only dismisses the given dialog.
 */
package cards

import android.content.DialogInterface

object DismissOnlyDialogAction : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
