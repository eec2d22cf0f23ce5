/*
 * Function object that only dismisses the dialog it gets; it holds no state, so one shared
 * instance can serve every caller.
 */
package app.ui4

import android.content.DialogInterface

class DismissDialogAction () : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
    companion object {
        val DISMISS_INSTANCE = DismissDialogAction()
    }
}
