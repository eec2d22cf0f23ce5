/*
 * Runs the single button action of a banner dialog model when a KButton is clicked.
 */
package app.feedback

import android.content.DialogInterface
import eu.ralnovik.android.designsystem.KButton

internal class PositiveClickHandler(
    private val dialogFeedbackModel: DialogContent.Standard,
) : Function2<DialogInterface, KButton, Unit> {
    /**
     * The cast throws unless the model is a Banner; the clicked button is ignored.
     */
    override fun invoke(dialog: DialogInterface, button: KButton) {
        (dialogFeedbackModel as DialogContent.Standard.Banner).buttonAction.invoke(dialog)
    }
}
