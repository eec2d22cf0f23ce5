/*
 * Shows the presenter's snackbar message, if it has one, as a short snackbar on the given host,
 * suspending until it is dismissed.
 */
package topup2

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult

class RecapStateLambda (
    private val presenter: TopupAmountUiModel,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context
) {
    suspend operator fun invoke() {
        // A null message or null text returns at once without showing anything.
        presenter.snackBarMsg?.getPlainText(context)?.let {
            val result = snackbarHostState.showSnackbar(message = it, duration = SnackbarDuration.Short)
            when (result) {
                SnackbarResult.Dismissed -> { presenter.javaClass }
                else -> {}
            }
        } ?: return
    }
}
