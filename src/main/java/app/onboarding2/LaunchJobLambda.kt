package app.onboarding2

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.launch

/**
 * Wraps a fixed scope and action, so the receiver passed to invoke is ignored.
 */
public class LaunchJobLambda(private val scope: CoroutineScope,
        private val action: ModalBottomSheetState) : suspend (CoroutineScope) -> Unit {
    // Launches on the captured scope, not on the receiver scope.
    public override suspend fun invoke(receiver: CoroutineScope) {
        scope.launch(block = { action.show() })
    }
}
