package app.feedback

import android.content.DialogInterface

/**
 * The action for when a user presses the first button
 */
internal class FirstDismissListener(
    private val feedbackModel: DialogContent.LegacyContent,
) : DialogInterface.OnClickListener {
    /**
     * Throws ClassCastException unless the model is LegacySystem; which is ignored.
     */
    override fun onClick(dialog: DialogInterface, which: Int) =
        (feedbackModel as DialogContent.LegacyContent.LegacySystem).button1Action.invoke(dialog)
}
