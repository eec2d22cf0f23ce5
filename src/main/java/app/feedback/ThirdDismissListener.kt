package app.feedback

import android.content.DialogInterface

/**
 * The action for when a user presses the first button
 */
internal class ThirdDismissListener(
    private val feedbackModel: DialogContent.UiContent,
) : DialogInterface.OnClickListener {
    /**
     * Throws ClassCastException unless the model is System; which is ignored.
     */
    override fun onClick(dialog: DialogInterface, which: Int) =
        (feedbackModel as DialogContent.UiContent.System).button1Action.invoke(dialog)
}
