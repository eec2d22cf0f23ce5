package app.onboarding2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.ModalBottomSheetState

/**
 * Launches ResetFlagLambda in the given scope with the bottom sheet state and visibility flag each time
 * it is invoked, so every call starts a new coroutine.
 */
class ScopeLaunchAction(
    val scope: CoroutineScope,
    val sheetState: ModalBottomSheetState,
    val visibleState: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        scope.launch(block = ResetFlagLambda(sheetState, visibleState))
    }
}
