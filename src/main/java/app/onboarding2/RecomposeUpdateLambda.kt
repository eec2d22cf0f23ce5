/*
 * Re-runs the fragment's renderState with the captured state. It passes the stored flags with bit
 * 1 set and ignores the flags it receives.
 */
package app.onboarding2

import androidx.compose.runtime.Composer
import app.address.AddressViewModel

class RecomposeUpdateLambda(
    private val fragment: ConfirmationDialogFragment,
    private val state: AddressViewModel.State,
    private val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        fragment.renderState(state, composer, changed or 1)
    }
}
