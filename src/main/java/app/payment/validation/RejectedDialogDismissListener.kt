/*
 * Dialog button handler that ignores the dialog and button it receives and finishes the payment
 * validation activity.
 */
package app.payment.validation

import android.content.DialogInterface
import eu.ralnovik.android.designsystem.KButton
import eu.ralnovik.android.modirum.PaymentValidationActivity

class RejectedDialogDismissListener(private val activity: PaymentValidationActivity) : (DialogInterface, KButton) -> Unit {

    override fun invoke(dialog: DialogInterface, button: KButton) {

        activity.finish()
    }
}
