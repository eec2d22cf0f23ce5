package app.feedback

/**
 * Invokes the dismiss callback of a [DialogContent.Standard.TwoButtonHorizontal]
 */
internal class SecondaryDismissAction(
    private val dialogFeedbackModel: DialogContent.Standard,
) : Function0<Unit> {
    /**
     * Throws ClassCastException unless the model is TwoButtonHorizontal.
     */
    override fun invoke() {
        (dialogFeedbackModel as DialogContent.Standard.TwoButtonHorizontal).onDismiss.invoke()
    }
}
