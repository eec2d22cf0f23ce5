/*
 * Runs the first-button action of a one-choice dialog model when a KButton is clicked, passing the
 * dialog along.
 */
package app.feedback

import android.content.DialogInterface
import eu.ralnovik.android.designsystem.KButton

internal class ActionClickHandler(
    private val dialogFeedbackModel: DialogContent.UiContent,
) : Function2<DialogInterface, KButton, Unit> {
    /**
     * The cast throws unless the model is a OneChoice; the clicked button is ignored.
     */
    override fun invoke(dialog: DialogInterface, button: KButton) {
        (dialogFeedbackModel as DialogContent.UiContent.OneChoice).button1Action.invoke(dialog)
    }
}
