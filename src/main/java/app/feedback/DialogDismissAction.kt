/*
 * Click listener that hands the success dialog's inner dialog to the model's optional CTA
 * callback.
 */
package app.feedback

import alvibex.TopUpSuccessDialog
import android.view.View

internal class DialogDismissAction(
    private val dialog: TopUpSuccessDialog,
    private val feedbackModel: DialogContent.SuccessDialog,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // Nothing runs when dialog.dialog is null or ctaCallback is null.
        dialog.dialog
            ?.let {
                feedbackModel.ctaCallback?.invoke(it)
            }
    }
}
