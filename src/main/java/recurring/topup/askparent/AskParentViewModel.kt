/*
 * Builds the ask-parent screen content from the user's parent memberships, choosing singular or
 * plural wording. A button press sends the recurring-payment request and then emits a dismiss
 * event for the fragment. The state is filled once, in init.
 */
package recurring.topup.askparent

import androidx.lifecycle.viewModelScope
import app.di2.BaseViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import kotlinx.coroutines.launch

class AskParentViewModel(
    meRepository: MeRepository2,
    val topupRepository: TopupRepository2,
) : BaseViewModel<AskParentViewModel.State>() {
    sealed class AskParentEvent : BaseViewModel.UiEvent {
        object Dismissed : AskParentEvent()
    }

    /**
     * The default state holds placeholder strings and a no-op click, and init replaces it right
     * away.
     */
    data class State(
        val model: RecurringToupAskParentUiModel = RecurringToupAskParentUiModel(
            title = R.string.dummy.toTextIdOnly(),
            content = R.string.dummy_message.toTextIdOnly(),
            btnTitle = R.string.common_continue.toTextIdOnly(),
            onCLick = {},
        )
    )

    private val initialState = State()

    override fun createInitialState(): State = initialState

    init {
        // For example, two memberships give the plural subtitle and button text, while one or zero
        // give the singular forms.
        val parents = meRepository.getParentMemberships()
        // if more than one parent then use plural strings.
        val isPluralParents = parents.size > 1

        updateState {
            it.copy(
                model = RecurringToupAskParentUiModel(
                    title = R.string.recurring_topup_ask_parent_title.toTextIdOnly(),
                    content = (if (isPluralParents) {
                        R.string.recurring_topup_ask_parent_plural_subtitle
                    } else {
                        R.string.recurring_topup_ask_parent_single_subtitle
                    }).toTextIdOnly(),
                    btnTitle = (if (isPluralParents) {
                        R.string.recurring_topup_ask_parent_plural_cta
                    } else {
                        R.string.recurring_topup_ask_parent_single_cta
                    }).toTextIdOnly(),
                    onCLick = ::askParent,
                )
            )
        }
    }

    /**
     * Dismissed is sent only after askRecurringPayment returns. If that call throws, the coroutine
     * ends and no dismiss event is sent.
     */
    private fun askParent() {
        viewModelScope.launch {
            topupRepository.remoteDataSource.askRecurringPayment()
            sendEvent(AskParentEvent.Dismissed)
        }
    }
}
