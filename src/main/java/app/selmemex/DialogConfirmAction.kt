/*
 * Runs the callback of a teen confirmation when a dialog button is pressed, and the effect passed
 * in must be a DisplayConfirmationTeen, or else the cast throws.
 */
package app.selmemex

import android.content.DialogInterface
import eu.ralnovik.android.designsystem.KButton

class DialogConfirmAction(
    private val confirmation: SelmeMexViewModel.SelmeMexEffect
) : (DialogInterface, KButton) -> Unit {
    override fun invoke(dialogInterface: DialogInterface, kButton: KButton) {
        (confirmation as SelmeMexViewModel.SelmeMexEffect.DisplayConfirmationTeen).cta()
    }
}
