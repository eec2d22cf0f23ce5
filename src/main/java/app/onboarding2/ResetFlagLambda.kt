package app.onboarding2

import kotlinx.coroutines.CoroutineScope as g0_2
import androidx.compose.material.ModalBottomSheetState as q4_2
import androidx.compose.runtime.MutableState as s1_2

public class ResetFlagLambda(private val action: q4_2,
        private val flagState: s1_2<Boolean>) : suspend (g0_2) -> Unit {
    public override suspend fun invoke(receiver: g0_2) {
        // Runs the action first, then clears the flag to false.
        action.hide()
        flagState.value = false
    }
}
