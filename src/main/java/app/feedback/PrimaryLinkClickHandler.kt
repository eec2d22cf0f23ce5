/*
 * Runs the first-button action of a legacy one-choice dialog model when a KButton is clicked.
 */
package app.feedback

import android.content.DialogInterface
import eu.ralnovik.android.designsystem.KButton

internal class PrimaryLinkClickHandler(
    private val dialogFeedbackModel: DialogContent.LegacyContent,
) : Function2<DialogInterface, KButton, Unit> {
    /**
     * The cast throws unless the model is a LegacyOneChoice; the clicked button is ignored.
     */
    override fun invoke(dialog: DialogInterface, button: KButton) {
        (dialogFeedbackModel as DialogContent.LegacyContent.LegacyOneChoice).button1Action.invoke(dialog)
    }
}
