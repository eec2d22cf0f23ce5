package app.payment2

import androidx.annotation.StringRes

/**
 * The message under a text field: none, a success message or an error message, each given as a
 * string resource.
 */
sealed class MessageResult {
    @get:StringRes
    abstract val messageRes: Int?

    data object Empty : MessageResult() {
        override val messageRes: Int? = null
    }

    data class Success(@StringRes override val messageRes: Int?) : MessageResult()

    data class Error(@StringRes override val messageRes: Int?) : MessageResult()
}
