/*
 * Drives deleting the top-up card identified by cardId. Loading the selected card starts as soon
 * as the view model is built. confirmDelete is first called with false to choose which dialog to
 * emit, then with true to remove the card. Every outcome reaches the screen only as a
 * DeleteCardEvent navigation event, while the held State starts at IdleStep.
 */
package eu.ralnovik.android.topup.cards

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import cards.CardDetailEntity
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import app.extensions2.canManageFamily
import kotlinx.coroutines.launch
import app.di2.StateViewModel

class DeleteCardViewModel(
    val meRepository: MeRepository2,
    private val topupRepository: TopupRepository2,
    val cardId: String,
) : StateViewModel<DeleteCardViewModel.State>() {
    /**
     * This same instance is returned as the initial state, so the step begins as IdleStep.
     */
    private val state = State()

    init {
        // The load runs in viewModelScope, so it is cancelled if the view model is cleared before
        // it finishes.
        viewModelScope.launch { LoadSelectedCardAction(this@DeleteCardViewModel).execute() }
    }

    override fun createInitialState() = state

    // Deletes the card when confirmed; otherwise picks the dialog to show before deleting.
    fun confirmDelete(continueAction: Boolean) {
        if (continueAction) {
            viewModelScope.launch {
                val response = topupRepository.remoteDataSource.forgetTopupCard(cardId)
                // Dismiss is sent only when the server answers true; a false or null data emits no
                // event at all.
                if (response.data == true) {
                    navigate(DeleteCardEvent.Dismiss)
                }
            }
        } else {
            // A missing profile makes allCards and selectedCard null, so the first branch below
            // dismisses.
            val me = meRepository.getMe()
            val allCards = me?.topupCards
            val selectedCard = allCards?.find { it.id == cardId }

            when {
                selectedCard == null -> {
                    navigate(DeleteCardEvent.Dismiss)
                }

                // Branch order matters: a card used for a subscription gets its own warning even
                // when it is the only card left.
                selectedCard.usedForSubscription == true -> {
                    navigate(
                        DeleteCardEvent.ShowTitleAndSubtitle(
                            R.string.delete_subscription_card_dialog_title,
                            R.string.delete_subscription_card_dialog_subtitle,
                        ),
                    )
                }

                // For example, with one card left the user gets the parent or teen error dialog
                // instead of a confirmation, while with two or more cards the else branch asks to
                // confirm.
                allCards.size <= 1 -> {
                    val (title, subtitle) = if (me.canManageFamily()) {
                        R.string.delete_card_error_dialog_title_parent to
                            R.string.delete_card_error_dialog_subtitle_parent
                    } else {
                        R.string.delete_card_error_dialog_title_teen to
                            R.string.delete_card_error_dialog_subtitle_teen
                    }
                    navigate(DeleteCardEvent.ShowTitleAndSubtitle(title, subtitle))
                }

                else -> {
                    val title = if (me.canManageFamily()) {
                        R.string.delete_card_dialog_confirmation_title_parent
                    } else {
                        R.string.delete_card_dialog_confirmation_title_teen
                    }

                    navigate(DeleteCardEvent.ShowTitle(title))
                }
            }
        }
    }

    data class State(
        val step: DeleteCardStep = DeleteCardStep.IdleStep,
    )

    sealed class DeleteCardStep {
        /**
         * Holds the loaded card details once they are available for display.
         */
        data class DisplayDetailStep(val card: CardDetailEntity) : DeleteCardStep()
        object IdleStep : DeleteCardStep()
    }

    sealed class DeleteCardEvent : StateViewModel.UiEvent {
        class ShowTitle(
            @StringRes val title: Int,
        ) : DeleteCardEvent()

        class ShowTitleAndSubtitle(
            @StringRes val titleRes: Int,
            @StringRes val subtitleRes: Int,
        ) : DeleteCardEvent()

        object Dismiss : DeleteCardEvent()
    }
}
