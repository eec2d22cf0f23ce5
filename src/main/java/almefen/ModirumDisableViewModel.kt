/*
 * Builds the state for the screen that disables Modirum. The state starts as Loading and stays
 * there until meRepository emits a non-null user. canManageFamily on that user picks parent or
 * teen wording. The disable button launches AlmeFenCoroutine, which uses the internal
 * repositories, feedbackManager and accountId and writes isLoading. That flag feeds back through
 * combine to redraw the button. The skip button closes the screen for parents and opens another
 * plan through customer service for anyone else.
 */
package almefen

import androidx.lifecycle.viewModelScope
import ui.button.KButtonUiModel
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.ModirumRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.extensions2.canManageFamily
import app.feedback.FeedbackEventBus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import app.ui.text.UiText
import app.di2.StateViewModel
import customerservice.CustomerServiceFacade

/**
 * accountId may be null; AlmeFenCoroutine then sends an empty id.
 */
class ModirumDisableViewModel(
    internal val meRepository: MeRepository2,
    internal val modirumRepository: ModirumRepository,
    internal val feedbackManager: FeedbackEventBus,
    private val customerServiceFacade: CustomerServiceFacade,
    internal val accountId: String?
) : StateViewModel<ModirumDisableViewModel.ViewState>() {

    override fun createInitialState(): ViewState {
        return ViewState.Loading
    }

    /**
     * Internal so AlmeFenCoroutine can set it. As a StateFlow it holds a current value from the
     * start, so it never keeps combine from emitting once a user is available.
     */
    internal val isLoading = MutableStateFlow(false)

    sealed class ViewState {
        data object Loading : ViewState()
        data class Data(
            val title: UiText,
            val description: UiText,
            val caption: UiText,
            val button1Model: KButtonUiModel,
            val button2Model: KButtonUiModel
        ) : ViewState()
    }

    /**
     * Close is the only event this screen sends, both from here and from the dialogs in
     * AlmeFenCoroutine.
     */
    sealed class Event : StateViewModel.UiEvent {
        data object Close : Event()
    }

    /**
     * combine waits until both flows have emitted. launchIn ties collection to viewModelScope, so
     * it ends when the view model is cleared.
     */
    init {
        // Rebuild the content whenever the user or the loading flag changes
        combine(meRepository.meEvents.filterNotNull(), isLoading) { me, isLoading ->
            val isParent = me.canManageFamily()
            // Each emission replaces the whole state, so the click lambdas always use the isParent
            // of the latest user.
            updateState {
                ViewState.Data(
                    title = if (isParent) UiText.ResourceText(R.string.disable_modirum_title_parent)
                    else UiText.ResourceText(R.string.disable_modirum_title_teen),
                    description = if (isParent) UiText.ResourceText(R.string.disable_modirum_description_parent)
                    else UiText.ResourceText(R.string.disable_modirum_description_teen),
                    caption = UiText.ResourceText(R.string.disable_modirum_caption),
                    button1Model = KButtonUiModel(
                        label = UiText.ResourceText(R.string.disable_modirum_button_disable),
                        enabled = true,
                        onClick = {
                            viewModelScope.launch {
                                // Each tap launches a new coroutine. The captured isParent makes
                                // the result dialogs match the wording on screen.
                                AlmeFenCoroutine(this@ModirumDisableViewModel, isParent)()
                            }
                        },
                        isLoading = isLoading
                    ),
                    button2Model = KButtonUiModel(
                        label = UiText.ResourceText(R.string.disable_modirum_button_skip),
                        enabled = true,
                        onClick = if (isParent) { { sendEvent(Event.Close) } }
                        else { { customerServiceFacade.openAnotherPlan() } },
                        isLoading = false
                    )
                )
            }
        }
            .launchIn(viewModelScope)
    }
}
