/*
 * Runs from a coroutine, because showSnackbar suspends until the snackbar closes.
 */
package topup2

import android.content.Context
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import app.ui.text.UiText

class ValidateAndRunCoroutine(
    private val message: UiText?,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val onSuccess: () -> Unit,
) {
    // Shows the message and runs the callback once the snackbar was dismissed
    suspend fun run() {
        // With a null message, run returns at once and onSuccess is never called.
        val input = message ?: return
        val text = input.asString(context)
        // An ActionPerformed result falls to the else branch and skips onSuccess.
        when (snackbarHostState.showSnackbar(text)) {
            SnackbarResult.Dismissed -> onSuccess.invoke()
            else -> {}
        }
    }
}
