package topup2

import android.content.Context
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import app.ui.text.UiText

class ValidateAndRunCoroutine(
    private val provider: UiText?,
    private val repository: SnackbarHostState,
    private val context: Context,
    private val onSuccess: () -> Unit,
) {
    // Shows the message and runs the callback once the snackbar was dismissed
    suspend fun run() {
        // A null message shows nothing and never calls onSuccess.
        val input = provider ?: return
        val str = input.asString(context)
        // An action press returns ActionPerformed and skips onSuccess; only dismissal triggers it.
        when (repository.showSnackbar(str)) {
            SnackbarResult.Dismissed -> onSuccess.invoke()
            else -> {}
        }
    }
}
