package app.payment2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Waits briefly, then reports the latest text through the outer scope.
suspend fun DelayedValueEffect(
    scope: CoroutineScope,
    onValueChange: (String) -> Unit,
    state: MutableState<String>,
) {
    // Cancelled here if the text changes again before the delay ends.
    delay(500L)
    // Launched in the outer scope so the callback is not run inside the cancellable effect.
    scope.launch { onValueChange(state.value) }
}
