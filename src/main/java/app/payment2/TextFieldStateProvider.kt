package app.payment2

import u0.s3_2

class TextFieldStateProvider(private val state: MessageResult) : () -> Object? {
    override fun invoke(): Object? {
        // Called each time a value is needed, so it reflects the current state rather than a
        // snapshot.
        return s3_2.g(state)
    }
}
