package app.feedback

import android.content.DialogInterface

/**
 * The action for when a user presses the second button
 */
internal class SecondDismissListener(
    private val feedbackModel: DialogContent.LegacyContent,
) : DialogInterface.OnClickListener {
    /**
     * The second action may be null, in which case the click does nothing; needs LegacySystem.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        (feedbackModel as DialogContent.LegacyContent.LegacySystem).button2Action?.invoke(dialog)
    }
}
