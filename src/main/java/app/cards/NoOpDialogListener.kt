/*
 * Two-argument dialog listener that ignores which button was pressed and only dismisses the
 * dialog.
 */
package app.cards

import android.content.DialogInterface
import eu.ralnovik.android.designsystem.KButton

object NoOpDialogListener : (DialogInterface, KButton) -> Unit {
    override fun invoke(dialog: DialogInterface, button: KButton) {
        dialog.dismiss()
    }
}
