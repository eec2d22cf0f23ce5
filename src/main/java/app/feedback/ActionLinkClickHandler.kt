/*
 * Runs the first-button action of a two-choice dialog model when a KButton is clicked, passing the
 * dialog along.
 */
package app.feedback

import android.content.DialogInterface
import eu.ralnovik.android.designsystem.KButton

internal class ActionLinkClickHandler(
    private val dialogFeedbackModel: DialogContent.UiContent,
) : Function2<DialogInterface, KButton, Unit> {
    /**
     * The cast throws unless the model is a TwoChoice; the clicked button is ignored.
     */
    override fun invoke(dialog: DialogInterface, button: KButton) {
        (dialogFeedbackModel as DialogContent.UiContent.TwoChoice).button1Action.invoke(dialog)
    }
}
