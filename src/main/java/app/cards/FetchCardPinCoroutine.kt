/*
 * Loads a card's PIN and shows it or an error, marking a physical card as loading before the
 * request and as loaded after it, whatever the outcome. Only a card found in cardItems as a
 * PhysicalCard has its item updated.
 */
package app.cards

import app.extensions2.extractErrorMessage
import app.feedback.DialogContent
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.ResponseWrapper

suspend fun fetchCardPin(viewModel: ChildCardsViewModel, cardId: String) {
    val card = viewModel.cardItems.value.firstOrNull { it.id == cardId }
    if (card is CardState.PhysicalCard) {
        viewModel.updateCardItem(card.copy(isPinVisible = false, pinArrowVisible = true, isPinLoaded = false))
    }
    val responseWrapper: ResponseWrapper<String> = viewModel.cardPinInteractor.getCardPin(cardId)
    if (responseWrapper.data != null) {
        var data: String? = responseWrapper.data
        // In demo mode an empty PIN is replaced by a fixed literal, so it reaches the show event
        // instead of the error path.
        if (viewModel.localConfig.isDemoMode() && data != null && data.isEmpty()) {
            data = "TPPIN"
        }
        if (data != null && data.isEmpty()) {
            viewModel.feedbackRenderer.render(
                listOf(DialogContent.DismissLoading, DialogContent.Error.WithMessage(extractErrorMessage(responseWrapper)))
            )
        } else {
            viewModel.sendEvent(ChildCardsViewModel.ChildCardEvent.ShowPinCode(data ?: "****", viewModel.childName, viewModel.isParent))
        }
    } else {
        // Without a server message a generic error text is shown.
        val errorText = if (extractErrorMessage(responseWrapper).isEmpty()) UiText.ResourceText(R.string.error_card_get_pin) else null
        viewModel.feedbackRenderer.render(
            listOf(DialogContent.DismissLoading, DialogContent.Error.WithMessage(extractErrorMessage(responseWrapper), errorText))
        )
    }
    // This copy starts from the snapshot read before the request, so item fields changed meanwhile
    // are reset to that snapshot.
    if (card is CardState.PhysicalCard) {
        viewModel.updateCardItem(card.copy(isPinVisible = false, pinArrowVisible = false, isPinLoaded = true))
    }
}
