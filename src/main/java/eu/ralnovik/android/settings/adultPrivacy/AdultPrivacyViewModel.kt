package eu.ralnovik.android.settings.adultPrivacy

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.feedback.FeedbackEventBus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import app.ui.text.UiText
import app.di2.StateViewModel
import me.refresh.refreshMeSuspendLambda

class AdultPrivacyViewModel(
    val meRepository: MeRepository2,
    val feedbackManager: FeedbackEventBus
) : StateViewModel<AdultPrivacyViewModel.State>() {

    override fun createInitialState(): State = State()

    val loadingFlow = MutableStateFlow(false)

    init {
        // Null user objects are filtered out, so nothing is emitted until one arrives and the
        // state stays at its default LoadingStep.
        combine(loadingFlow, meRepository.meEvents.filterNotNull()) { isLoading, me ->
            if (isLoading) {
                // While loading, the state is reset to the default, which shows the switch as
                // loading.
                updateState {
                    State()
                }
            } else {
                updateState {

                    // The switch shows whether expenses are visible to the parent, the inverse of adult privacy.
                    val messageString = if (!me.adultPrivacyEnabled) {
                        R.string.settings_hide_expenses_footer_checked
                    } else {
                        R.string.settings_hide_expenses_footer_not_checked
                    }

                    State(
                        step = State.Step.Screen(
                            footerToDisplay = UiText.ResourceText(messageString),
                            displayExpensesToParent = me.adultPrivacyEnabled.not(),
                            onPrivacyEnabledChanged = ::setAdultPrivacyEnabled
                        )
                    )
                }
            }
        }.launchIn(viewModelScope)
    }

    data class State(
        val step: Step = Step.LoadingStep,
    ) {
        sealed class Step {
            object LoadingStep : Step()

            data class Screen(
                val footerToDisplay: UiText,
                val displayExpensesToParent: Boolean,
                val onPrivacyEnabledChanged: (Boolean) -> Unit
            ) : Step()
        }
    }

    /**
     * isEnabled is the switch's "show expenses to the parent" value. The update runs in
     * viewModelScope, so it is cancelled if the screen's view model is cleared first; the new
     * screen state arrives through meEvents.
     */
    fun setAdultPrivacyEnabled(isEnabled: Boolean) {
        viewModelScope.launch {
            refreshMeSuspendLambda(isEnabled)
        }
    }
}
