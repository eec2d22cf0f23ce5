package app.onboarding2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The address step's continue while the address can be modified: as the step's own continue does,
 * it hides the keyboard and raises the flag that opens the step's confirmation sheet.
 */
class ShowKeyboardCoroutine(
    private val keyboardController: SoftwareKeyboardController?,
    private val focusState: MutableState<Boolean>,
    continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        keyboardController?.hide()
        focusState.value = true
    }
}
