/*
 * Dialog button handler that passes the dialog and tapped button to DialogDismisser.dismissDialog
 * with fixed label strings.
 */
package app.passcode

import android.content.DialogInterface
import app.selmemex.DialogDismisser
import eu.ralnovik.android.designsystem.KButton

object DialogDismissLambda : Function2<DialogInterface, KButton, Unit> {
    override fun invoke(dialog: DialogInterface, button: KButton) {
        DialogDismisser.dismissDialog(dialog, "dialog", button, "<anonymous parameter 1>")
    }
}
