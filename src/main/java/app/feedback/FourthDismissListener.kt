package app.feedback

import android.content.DialogInterface

/**
 * The action for when a user presses the second button
 */
internal class FourthDismissListener(
    private val feedbackModel: DialogContent.UiContent,
) : DialogInterface.OnClickListener {
    /**
     * A null second action makes the click a no-op; the model must be System.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        (feedbackModel as DialogContent.UiContent.System).button2Action?.invoke(dialog)
    }
}
