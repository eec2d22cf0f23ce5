/*
 * Turns a button click into a coroutine in the view model's scope that runs PlanSubscribeAction
 * for that button and view model.
 */
package eu.ralnovik.android.upsell

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.designsystem.KButton
import kotlinx.coroutines.launch

internal class ChangePlanClickReference(val receiver: UpsellViewModel) : (KButton) -> Unit {

    override fun invoke(clickedButton: KButton) {
        receiver.viewModelScope.launch { PlanSubscribeAction(clickedButton, receiver).execute() }
    }
}
