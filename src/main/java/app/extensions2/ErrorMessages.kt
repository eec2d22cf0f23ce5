/*
 * Picks one user-facing message from a response's errors: a generic conflict text when there are
 * none, else the first problem explanation of the first error, else all error messages joined by
 * newlines.
 */
package app.extensions2

import eu.ralnovik.android.R
import eu.ralnovik.android.common.App
import eu.ralnovik.android.data.models.ResponseWrapper

fun <T> ResponseWrapper<T>.extractErrorMessage(): String {
    val errors = errors

    if (errors.isNullOrEmpty()) {
        return (App.resources?.getString(R.string.error_api_conflict))
            ?: "Oops, we couldn't process your request"
    }

    val firstError = errors.firstOrNull()
    val message = firstError?.extensions?.problems?.firstOrNull()?.explanation

    if (!message.isNullOrEmpty()) {
        return message
    }

    var joinedMessage = errors.mapNotNull { it.message }
        .joinToString("\n")

    // Replace the raw error code with a localized message
    val resources = App.resources
    // Only a lone "card_expired" is swapped; with two messages the joined text no longer matches.
    if (resources != null && joinedMessage == "card_expired") {
        joinedMessage = resources.getString(R.string.error_card_expired)
    }

    return joinedMessage
}
