package app.cardnumbers

import androidx.compose.runtime.DisposableEffectResult
import kotlinx.coroutines.Job

/**
 * Cancels the wrapped coroutine job when a Compose disposable effect is disposed.
 */
class ContactsDisposable(private val handle: Job) : DisposableEffectResult {
  override fun dispose() {
    handle.cancel()
  }
}
