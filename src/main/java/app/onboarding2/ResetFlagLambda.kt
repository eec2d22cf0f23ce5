package app.onboarding2

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

public class ResetFlagLambda(private val sheetState: ModalBottomSheetState,
        private val flagState: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    public override suspend fun invoke(receiver: CoroutineScope) {
        // Hides the sheet first, then clears the flag to false.
        sheetState.hide()
        flagState.value = false
    }
}
