/*
 * Closes a dialog through its DialogInterface. ConfirmClickHandler calls this before running the
 * confirmation action.
 */
package app.selmemex

import android.content.DialogInterface
import eu.ralnovik.android.designsystem.KButton

internal object DialogDismisser {
    fun dismissDialog(dialogInterface: DialogInterface, dialogInterfaceName: String, button: KButton, kButtonName: String){
        dialogInterface.dismiss()
    }
}
