/*
 * Shared stateless callback that dismisses the dialog and does not use the pressed KButton.
 */
package app.childdetail

import android.content.DialogInterface
import app.selmemex.DialogDismisser
import eu.ralnovik.android.designsystem.KButton

object DialogDismissListener : (DialogInterface, KButton) -> Unit {
    override fun invoke(dialog: DialogInterface, button: KButton) {
        dialog.dismiss()
    }
}
