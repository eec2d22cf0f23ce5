/*
 * Shows a failure dialog for a rejected payment validation. It is built on FeedbackDialog with a
 * warning illustration and a title and message taken from resources.
 */
package app.payment.validation

import android.content.DialogInterface
import app.dialog.FeedbackDialog
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KButton
import eu.ralnovik.android.modirum.PaymentValidationActivity

class PaymentRejectedDialogCoroutine(private val activity: PaymentValidationActivity) {
    fun show() {
        val dialog = FeedbackDialog(activity).apply {
            setIconRes(R.drawable.illustration_warning)
            // Back presses and outside taps cannot close the dialog, so its single button is the
            // only way out.
            cancelable = false
            title = UiText.ResourceText(R.string.payment_validation_rejected_title)
            subtitle = UiText.ResourceText(R.string.payment_validation_rejected_message)
            // The button finishes the hosting activity, which ends the validation screen.
            setFirstButton(
                UiText.ResourceText(R.string.common_i_get_it),
                { _: DialogInterface, _: KButton ->
                    activity.finish()
                }
            )
        }
        dialog.create().show()
    }
}
