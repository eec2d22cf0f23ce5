/*
 * Holds the state of the screen where the user gives another reason for reordering a virtual card.
 * It combines the me and family streams, and on each emission it builds a
 * VelleVanVirtualOtherReasonUiModel whose title depends on whether the user can manage the family.
 * The validate and back callbacks receive this view model. cardId and reorderVirtualCardRepository
 * are public so that RefreshBlock can remove the card and navigate on.
 */
package eu.ralnovik.android.card.reorder.virtual

import androidx.lifecycle.viewModelScope
import app.card.VelleVanVirtualOtherReasonUiModel
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.cards.CardDeletionRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import app.ui.text.UiText
import app.di2.StateViewModel
import kotlinx.coroutines.flow.asSharedFlow

class ReorderVirtualOtherReasonViewModel(
    meRepository: MeRepository2,
    val reorderVirtualCardRepository: CardDeletionRepository,
    val cardId: String?,
) : StateViewModel<ReorderVirtualOtherReasonViewModel.State?>() {

    sealed class State {
        data class Data(val uiModel: VelleVanVirtualOtherReasonUiModel) : State()
    }

    sealed class Action : StateViewModel.UiEvent {
        data object Back : Action()
        data class Continue(val childId: String?) : Action()
    }

    override fun createInitialState(): State? = null

    init {
        combine(
            meRepository.meEvents.asSharedFlow(),
            meRepository.familyEvents,
        ) { me, family ->
            val isParent = meRepository.canManageFamily()

            updateState {
                val title = when {
                    isParent -> UiText.ResourceText(
                        resId = R.string.reorder_virtual_card_reason_other_details_title_parent,
                    )

                    else -> UiText.ResourceText(
                        resId = R.string.reorder_virtual_card_reason_other_details_title,
                    )
                }

                State.Data(
                    uiModel = VelleVanVirtualOtherReasonUiModel(
                        title = title,
                        onValidate = ContinueWithChildIdReference(this@ReorderVirtualOtherReasonViewModel),
                        onBackClicked = BackClickReference(this@ReorderVirtualOtherReasonViewModel),
                    )
                )
            }
        }.launchIn(viewModelScope)
    }
}
