/*
 * Wraps the given MessageResult in a new MutableState on every call.
 */
package app.payment2

import androidx.compose.runtime.mutableStateOf

class TextFieldStateProvider(private val state: MessageResult) : () -> Any? {
    override fun invoke(): Any? {
        return mutableStateOf(state)
    }
}
