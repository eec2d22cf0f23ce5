/*
 * Shows a non-null code as snackbar text and calls onSuccess once that snackbar is dismissed; a
 * null code does nothing.
 */
package app.cardinfo

import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult

suspend fun requestCoupon(
    couponCode: String?,
    snackbarHostState: SnackbarHostState,
    onSuccess: () -> Unit
) {
    couponCode?.let { code ->
        val response = snackbarHostState.showSnackbar(code)
        when (response) {
            SnackbarResult.Dismissed -> onSuccess()
            else -> {}
        }
    }
}
