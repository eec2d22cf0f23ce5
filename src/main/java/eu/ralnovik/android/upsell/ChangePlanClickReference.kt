package eu.ralnovik.android.upsell

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.designsystem.KButton
import fy.CoroutineLauncher

internal class ChangePlanClickReference(val receiver: UpsellViewModel) : (KButton) -> Unit {

    override fun invoke(clickedButton: KButton) {
        // Launched in viewModelScope, so the subscribe action is cancelled when the view model
        // clears.
        CoroutineLauncher.launch(receiver.viewModelScope, null, null, PlanSubscribeAction(clickedButton, receiver, null), 3)
    }
}
