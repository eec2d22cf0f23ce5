package app.onboarding2

import kotlinx.coroutines.CoroutineScope as g0_2
import androidx.compose.material.ModalBottomSheetState as q4_2
import kotlinx.coroutines.launch

/**
 * Wraps a fixed scope and action, so the receiver passed to invoke is ignored.
 */
public class LaunchJobLambda(private val scope: g0_2,
        private val action: q4_2) : suspend (g0_2) -> Unit {
    // Launches on the captured scope, not on the receiver scope.
    public override suspend fun invoke(receiver: g0_2) {
        scope.launch(block = { action.show() })
    }
}
