/*
 * Shows a card's number text in a snackbar when invoked, then runs the completion callback
 * depending on how that snackbar ended.
 */
package app.cardnumbers

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import app.ui.text.UiText

class CardCopyAction(
  private val cardNumber: UiText?,
  private val snackbarHostState: SnackbarHostState,
  private val context: Context,
  private val onComplete: () -> Unit
) {
  suspend operator fun invoke() {
    // A null number, or no number at all, ends the call before any snackbar is shown.
    val cardNumbers = cardNumber?.getPlainText(context) ?: return
    // only a dismissed snackbar triggers the callback
    if (snackbarHostState.showSnackbar(cardNumbers) == SnackbarResult.Dismissed) {
      onComplete.invoke()
    }
  }
}
