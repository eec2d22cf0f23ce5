/*
 * Dialog confirm handler: it first passes the dialog and button to DialogDismisser.dismissDialog,
 * then opens customer service through the fragment's customerServiceFacade, in that order.
 */
package app.passcode

import android.content.DialogInterface
import app.selmemex.DialogDismisser
import eu.ralnovik.android.designsystem.KButton
import eu.ralnovik.android.passcode.PasscodeFragment

class PasscodeDialogConfirmLambda(private val fragment: PasscodeFragment) :
    Function2<DialogInterface, KButton, Unit> {
    override fun invoke(dialog: DialogInterface, button: KButton) {
        DialogDismisser.dismissDialog(dialog, "dialog", button, "<anonymous parameter 1>")
        fragment.customerServiceFacade.openCustomerService()
    }
}
