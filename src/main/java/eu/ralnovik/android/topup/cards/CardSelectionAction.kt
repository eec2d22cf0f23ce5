/*
 * Turns a card list click into view-model state and events. The action button stores
 * selectedCardId and applies it either to the subscription or to the saved top-up input. The link
 * either clears a saved card or reports a permission flag. Card lists are rebuilt from
 * meRepository without Google Pay cards.
 */
package eu.ralnovik.android.topup.cards

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.data.models.TopUpCard
import eu.ralnovik.android.topup.cards.CardListAdapter.ClickAction
import eu.ralnovik.android.topup.cards.CardListAdapter.ClickedEntry
import eu.ralnovik.android.topup.cards.ListCardViewModel.CardsEvent
import eu.ralnovik.android.topup.cards.ListCardViewModel.CardListType
import app.extensions2.canManageFamily
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import cards.StateUpdateWrapper

suspend fun ListCardViewModel.CardSelectionAction(
  action: ClickAction,
  item: ClickedEntry
) {
  when (action) {
    ClickAction.SELECT -> sendEvent(CardsEvent.CardPicked(item.id))
    ClickAction.ACTION_BUTTON -> {
      // Holds the user's cards minus Google Pay ones, and stays empty when me or its card list is
      // null.
      val selectedCards = mutableListOf<TopUpCard>()
      meRepository.me?.topupCards?.let { cards ->
        val filtered = cards.filter { it.googlePay == false }
        selectedCards.addAll(filtered)
      }
      selectedCardId = item.id
      if (isSubscription) {
        isUpdating.value = true
        subscriptionRepository.observeTopUpCard(item.id).launchIn(viewModelScope)
        // Flags only the clicked card as the subscription card and clears the flag on every other
        // listed card.
        selectedCards.forEach {
          it.usedForSubscription = it.id == item.id
        }
        viewModelScope.launch {
          refreshSubscription()
        }
        isUpdating.value = false
        sendEvent(CardsEvent.CardUsedForSubscription(selectedCardId))
      } else {
        cards.value = StateUpdateWrapper(selectedCards.toList())
        // This is null when the clicked id is not among the non-Google-Pay cards, and that null is
        // then saved as the card.
        val updatedSelectedCard = cards.value.data.firstOrNull { card ->
          card.id == item.id
        }

        val savedPrompt = topupRepository.getTopupInput()
          ?.copy(cardId = selectedCardId, card = updatedSelectedCard)
        topupRepository.saveTopupInput(savedPrompt)
        sendEvent(CardsEvent.TopUpFailed(selectedCardId))
      }
    }
    ClickAction.ACTION_LINK -> {
      when (listType) {
        CardListType.CARD_PICKER -> {
          val saved = topupRepository.getTopupInput()
            ?.copy(cardId = null, card = null)
          topupRepository.saveTopupInput(saved)
          sendEvent(CardsEvent.TopUpFailed(null))
        }

        CardListType.CARD_SELECTION_RECURRING -> {
          val others = mutableListOf<TopUpCard>()
          meRepository.me?.topupCards?.let { cards ->
            val filtered = cards.filter { it.googlePay == false }
            others.addAll(filtered)
          }
          val updatedPayment =
            topupRepository.getRecurringPaymentInput()?.copy(topupCardId = null)
          topupRepository.saveRecurringPaymentInput(updatedPayment)
          // This is the same marker that RecurringPaymentSubmission turns into a null card id.
          selectedCardId = "Add card"
          cards.value = StateUpdateWrapper(others.toList())
        }

        else -> {
          val canManage = if (isSubscription) {
            true
          } else {
            // Elvis binds tighter than &&. For example, no cards with canManageFamily() true gives
            // true, while a null me gives noCards true but false overall.
            val noCards = meRepository.me?.topupCards?.isEmpty() ?: true
            noCards && meRepository.me?.canManageFamily() ?: false
          }
          sendEvent(CardsEvent.SubscriptionUpdated(canManage))
        }
      }
    }
  }
}
