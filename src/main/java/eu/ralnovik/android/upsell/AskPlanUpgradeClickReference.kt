package eu.ralnovik.android.upsell

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.designsystem.KButton
import fy.CoroutineLauncher

internal class AskPlanUpgradeClickReference(val receiver: UpsellViewModel) : (KButton) -> Unit {

    override fun invoke(clickedButton: KButton) {
        // The clicked button goes to the coroutine; viewModelScope cancels it when cleared.
        CoroutineLauncher.launch(receiver.viewModelScope, null, null, ButtonClickCoroutine(clickedButton, receiver, null), 3)
    }
}
