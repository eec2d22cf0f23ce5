/*
 * Closes the dialog, then runs the cta of a DisplayConfirmationParent effect. Any other effect
 * type makes the cast throw.
 */
package app.selmemex

import android.content.DialogInterface
import app.selmemex.SelmeMexViewModel.SelmeMexEffect
import eu.ralnovik.android.designsystem.KButton

internal class ConfirmClickHandler(private val effect: SelmeMexEffect): (DialogInterface, KButton) -> Unit {
    override fun invoke(dialogInterface: DialogInterface, button: KButton) {
        DialogDismisser.dismissDialog(dialogInterface, "dialogInterface", button, "kButton")
        (effect as SelmeMexEffect.DisplayConfirmationParent).cta()
    }
}
