/*
 * Turns navigation paths from the plans flow into close events or a success dialog for the hosting
 * screen. The init block combines the user's me stream with indexed navigation paths and collects
 * them in viewModelScope, so handling lasts as long as the view model. A back path emits
 * ViewAction.Dismiss at once, while a next path offers a non-cancellable success dialog to the
 * feedback bus. The dialog's call-to-action calls dismiss() and then emits the same Dismiss
 * action. Screen state is always null, so only the event side is used.
 */
package ui.acquisition

import privalor.PrivaLorViewModel
import androidx.lifecycle.viewModelScope
import app.di2.NavigationEvents
import app.di2.StateViewModel
import app.extensions2.canManageFamily
import app.feedback.DialogContent
import app.feedback.FeedbackEventBus
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.withIndex

class FeedbackViewModel(
    flowNavigator: NavigationEvents,
    meRepository: MeRepository2,
    private val feedbackManager: FeedbackEventBus,
) : StateViewModel<Nothing?>() {

    init {
        // Both flows must emit at least once before any path is handled, and each path is
        // handled only once, with the latest me value.
        var lastHandledIndex = -1
        combine(
            meRepository.meEvents,
            flowNavigator.paths.withIndex()
        ) { me, (index, path) ->
            if (index == lastHandledIndex) return@combine
            lastHandledIndex = index
            when (path) {
                PrivaLorViewModel.NavigationEvent.BackEvent -> navigate(ViewAction.Dismiss)
                PrivaLorViewModel.NavigationEvent.NextEvent -> {
                    // A null me, or one that can't manage the family, gets the child title.
                    val titleRes = if (me?.canManageFamily() == true) {
                        R.string.acquisition_source_success_title_parent
                    } else {
                        R.string.acquisition_source_success_title_child
                    }
                    feedbackManager.offer(
                        DialogContent.SuccessDialog(
                            title = UiText.ResourceText(titleRes),
                            cta = UiText.ResourceText(R.string.acquisition_source_success_cta),
                            cancellable = false,
                            ctaCallback = {
                                dismiss()
                                navigate(ViewAction.Dismiss)
                            }
                        )
                    )
                }
                else -> Unit
            }

        }.launchIn(viewModelScope)
    }

    override fun createInitialState(): Nothing? = null

    sealed class ViewAction : StateViewModel.UiEvent {
        data object Dismiss : ViewAction()
    }
}
