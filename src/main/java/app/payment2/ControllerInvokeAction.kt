/*
 * A zero-argument callback that asks the wrapped focus requester for focus.
 */
package app.payment2

import androidx.compose.ui.focus.FocusRequester

class ControllerInvokeAction(
    private val controller: FocusRequester,
) : () -> Unit {
    override fun invoke() {
        controller.requestFocus()
    }
}
