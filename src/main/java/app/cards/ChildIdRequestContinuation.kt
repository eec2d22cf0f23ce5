/*
 * Requests a new card for the view model's child and reports the outcome. Success is judged only
 * by non-null response data: it emits ShowCardCreated with the child's name and the card price,
 * then reloads the member profile. Any other response shows a feedback dialog list with Hidden
 * first and then a red error carrying the message extracted from the response.
 */
package app.cards

import cards.CardDetailsViewModel.ChildCardEvent
import app.extensions2.extractErrorMessage
import feedback.DialogContent
import kotlinx.coroutines.CoroutineScope

class ChildIdRequestContinuation(private val viewModel: CardDetailsViewModel) {
    suspend fun invoke(scope: CoroutineScope) {
        // The query carries a single variable, childId, read from the view model when the request
        // is built.
        val builder = QueryBuilders.newQuery().apply {
            putVariable("childId", viewModel.childId)
        }
        val wrapper = viewModel.cardsRepository.api.createCard(builder)
        if (wrapper.data != null) {
            viewModel.navigate(
                ChildCardEvent.ShowCardCreated(
                    cardName = viewModel.childName,
                    cardPrice = viewModel.meRepository.cardPrice()
                )
            )

            viewModel.loadMemberProfile()
        } else {
            viewModel.feedbackManager.show(
                listOf(
                    DialogContent.Hidden,
                    DialogContent.Message2.ErrorRed(
                        errorMessage = wrapper.extractErrorMessage()
                    )
                )
            )
        }
    }
}
