/*
 * Copies selectedCardId into the saved recurring payment input, stores it and sends Done.
 */
package eu.ralnovik.android.topup.cards

import eu.ralnovik.android.topup.cards.ListCardViewModel.CardsEvent

suspend fun ListCardViewModel.RecurringPaymentSubmission() {
  // "Add card" means no saved card is selected
  val savedPayment = topupRepository.getRecurringPaymentInput()?.copy(
      topupCardId = selectedCardId
          .takeUnless { it == "Add card" })
  // With no saved input, nothing is stored and Done is not sent.
  savedPayment?.let { input ->
    topupRepository.saveRecurringPaymentInput(input)
    sendEvent(CardsEvent.Done)
  }
}
