package app.payment2

import androidx.compose.runtime.mutableStateOf

class TextFieldStateProvider(private val state: MessageResult) : () -> Object? {
    override fun invoke(): Object? {
        // Called each time a value is needed, so it reflects the current state rather than a
        // snapshot.
        return mutableStateOf(state)
    }
}
