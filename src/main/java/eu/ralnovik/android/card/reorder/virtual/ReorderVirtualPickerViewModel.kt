/*
 * Holds the reason-picker state for reordering a virtual card, keyed by a child id and a card id,
 * and offers createOption for building the list rows. On creation it starts a CardHolderLoader
 * bound to itself in viewModelScope, so loading begins without any outside call and is cancelled
 * when that scope ends. Until something replaces the step, the state shows a Screen with the
 * factory's default model. Each of the four ReorderReason events carries the child and card ids.
 */
package eu.ralnovik.android.card.reorder.virtual

import androidx.annotation.DrawableRes
import androidx.lifecycle.viewModelScope
import app.card.CardHolderLoader
import app.di2.StateViewModel
import app.reason.CardReasonScreenUiModel
import app.reason.LabelReasonUiModel
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.launch

class ReorderVirtualPickerViewModel(
    val childId: String,
    val cardId: String,
    val meRepository: MeRepository2,
    val cardsRepository: CardRepository2,
) : StateViewModel<ReorderVirtualPickerViewModel.State>() {

    init {
        val holderLoader = CardHolderLoader(this)
        viewModelScope.launch { holderLoader() }
    }

    /**
     * Matches the State default, so the initial state and a default-constructed State start on the
     * same Screen shape.
     */
    override fun createInitialState() = State(
        step = ReorderVirtualStep.Screen(model = CardReasonScreenUiModel.Factory.create()),
    )

    sealed class ReorderReason : StateViewModel.UiEvent {
        data class CardHackedReason(
            val childId: String,
            val cardId: String,
        ): ReorderReason()

        data class CancelSubscriptionReason(
            val childId: String,
            val cardId: String,
        ): ReorderReason()

        data class ValbeVanReason(
            val childId: String,
            val cardId: String,
        ): ReorderReason()

        data class OtherReason(
            val childId: String,
            val cardId: String,
        ): ReorderReason()
    }

    data class State(
        val step: ReorderVirtualStep = ReorderVirtualStep.Screen(CardReasonScreenUiModel.Factory.create()),
    )

    sealed class ReorderVirtualStep {
        data class Screen(val model: CardReasonScreenUiModel): ReorderVirtualStep()
    }

    /**
     * Every option built here gets the same trailing icon; only the leading icon, label and click
     * callback vary between rows.
     */
    fun createOption(
        @DrawableRes icon: Int,
        label: UiText,
        callback: () -> Unit,
    ): LabelReasonUiModel {
        return LabelReasonUiModel(
            icon = icon,
            label = label,
            endIcon = R.drawable.ic_back_right,
            onClick = callback
        )
    }
}
