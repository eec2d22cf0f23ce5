/*
 * Wraps an UpsellViewModel as a button click handler that launches buttonClickCoroutine for the
 * clicked button in the view model's scope.
 */
package eu.ralnovik.android.upsell

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.designsystem.KButton
import kotlinx.coroutines.launch

internal class AskPlanUpgradeClickReference(val receiver: UpsellViewModel) : (KButton) -> Unit {

    override fun invoke(clickedButton: KButton) {
        receiver.viewModelScope.launch { buttonClickCoroutine(clickedButton, receiver) }
    }
}
