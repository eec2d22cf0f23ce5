/*
 * Sends feedbackManager a Hidden entry followed by a red error message holding the error's text,
 * or an empty string.
 */
package app.cards

import app.feedback.DialogContent
import eu.ralnovik.android.data.models.NetworkError

class NetworkErrorHandler(private val viewModel: CardDetailsViewModel) {

    suspend fun handle(error: NetworkError) {
        viewModel.feedbackManager.show(listOf(
            DialogContent.Hidden,
            DialogContent.Message2.ErrorRed(error.message ?: "")
        ))
    }

}
