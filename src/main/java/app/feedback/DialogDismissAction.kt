package app.feedback

import alvibex.TopUpSuccessDialog

internal class DialogDismissAction(
    private val dialog: TopUpSuccessDialog,
    private val feedbackModel: DialogContent.SuccessDialog,
) : Function0<Unit> {
    /**
     * Nothing runs if the alert dialog is absent or the model has no callback.
     */
    override fun invoke() {
        dialog.alertDialog
            ?.let {
                feedbackModel.ctaCallback?.invoke(it)
            }
    }
}
