/*
 * Shows the keyboard if a controller exists, waits 500 ms, scrolls the requester's whole target
 * into view, then calls onDone.
 */
package app.payment2

import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.delay
import androidx.compose.foundation.relocation.BringIntoViewRequester

suspend fun ShowKeyboardEffect(
    controller: SoftwareKeyboardController?,
    scrollState: BringIntoViewRequester,
    onDone: () -> Unit,
) {
    controller?.show()
    delay(500L)
    scrollState.bringIntoView(null)
    onDone()
}
