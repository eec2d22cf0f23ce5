/*
 * Runs the first-button action of a horizontal two-button dialog model when a KButton is clicked.
 */
package app.feedback

import android.content.DialogInterface
import eu.ralnovik.android.designsystem.KButton

internal class SecondaryClickHandler(
    private val dialogFeedbackModel: DialogContent.Standard,
) : Function2<DialogInterface, KButton, Unit> {
    /**
     * The cast throws unless the model is a TwoButtonHorizontal; the clicked button is ignored.
     */
    override fun invoke(dialog: DialogInterface, button: KButton) {
        (dialogFeedbackModel as DialogContent.Standard.TwoButtonHorizontal).button1Action.invoke(dialog)
    }
}
