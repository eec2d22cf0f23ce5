/*
 * Prepares the intro screen for setting up a recurring top-up for one child. State starts as
 * Loading; the init coroutine stores a RecurringPaymentInput holding only the child id, looks up
 * the child's first name, then swaps the state to Data with a template model. The nav bar action
 * and start button only emit Dismiss or StartClicked through navigate, leaving the navigation
 * itself to whoever observes those events.
 */
package eu.ralnovik.android.recurring

import androidx.lifecycle.viewModelScope
import app.ui.text3.TextFactory.resourceTextNoArgs
import app.ui.text3.TextFactory.resourceTextWithArgs
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.RecurringPaymentInput
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import kotlinx.coroutines.launch
import app.navigation2.SimpleInformationTemplateUiModel
import app.ui.sections.ActionsUiModel
import app.ui.sections.KNavBarUiModel
import app.di2.StateViewModel
import ui.button.KButtonUiModel

class RecurringTopupIntroViewModel(
    meRepository: MeRepository2,
    topUpRepository: TopupRepository2,
    childId: String,
) : StateViewModel<RecurringTopupIntroViewModel.UiState>() {

    abstract class UiState {
        data object Loading : UiState()
        data class Data(val model: SimpleInformationTemplateUiModel) : UiState()
    }

    abstract class UiEvent : StateViewModel.UiEvent {
        object Dismiss : UiEvent()
        object StartClicked : UiEvent()
    }

    /**
     * Loading stays until the init coroutine has both saved the input and finished the membership
     * lookup.
     */
    override fun createInitialState(): UiState = UiState.Loading

    init {
        viewModelScope.launch {
            // The input is saved before any state change, so the child id is already stored once
            // the Start button appears.
            topUpRepository.saveRecurringPaymentInput(
                RecurringPaymentInput(childId = childId)
            )

            // If no non-parent membership has a member with this id, or that profile has no first
            // name, name is an empty string and the title is still built with it.
            val name = meRepository.getNonParentMemberships().firstOrNull {
                it.member?.id == childId
            }?.member?.profile?.firstName.orEmpty()

            updateState {
                UiState.Data(
                    SimpleInformationTemplateUiModel(
                        isParent = true,
                        fullImage = R.drawable.illu_recap_periodical_top_up,
                        title = resourceTextWithArgs(
                            R.string.recurring_topup_intro_title,
                            name,
                        ),
                        content = resourceTextNoArgs(R.string.recurring_topup_intro_content),
                        navBarUiModel = KNavBarUiModel(
                            startItem = ActionsUiModel.ActionButton(ActionsUiModel.ActionButton.ButtonSide.BOTTOM) { navigate(UiEvent.Dismiss) }
                        ),
                        firstButtonUiModel = KButtonUiModel(
                            label = resourceTextNoArgs(R.string.common_start),
                            onClick = { navigate(UiEvent.StartClicked) },
                        ),
                    )
                )
            }
        }
    }
}
