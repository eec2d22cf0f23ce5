package app.cardnumbers

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import app.ui.text.UiText

class CardCopyAction(
  private val cardNumber: UiText?,
  private val cardRepository: SnackbarHostState,
  private val context: Context,
  private val onComplete: () -> Unit
) {
  suspend operator fun invoke() {
    // A null number or null text skips the lookup and the callback.
    val cardNumbers = cardNumber?.getPlainText(context) ?: return
    // only the first result constant triggers the callback
    if (cardRepository.showSnackbar(cardNumbers).ordinal == 0) {
      onComplete.invoke()
    }
  }
}
