package app.onboarding2

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

public class ResetFlagLambda(private val action: ModalBottomSheetState,
        private val flagState: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    public override suspend fun invoke(receiver: CoroutineScope) {
        // Runs the action first, then clears the flag to false.
        action.hide()
        flagState.value = false
    }
}
