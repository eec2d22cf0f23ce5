/*
 * Drives the upsell congrats screen: its state starts as IdleStep, and a collector started in init
 * replaces it with a Screen step each time the loading flow emits. The Screen holds the title with
 * planName inserted, the subtitle and button texts, the spinner flag and a click lambda. A click
 * launches buttonClickJob in viewModelScope, which sets loading to true and back to false around
 * the subscription call, so the screen is rebuilt twice before CloseEvent is sent.
 */
package eu.ralnovik.android.upsell.congrats

import androidx.lifecycle.viewModelScope
import app.di2.StateViewModel
import app.di2.StateViewModel.UiEvent
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.subscription.SubscriptionRepository2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.ui.text.UiText

class CongratsViewModel(
    internal val subscriptionRepository: SubscriptionRepository2,
    private val planName: String,
) : StateViewModel<CongratsViewModel.State>() {

    override fun createInitialState(): State = State()

    /**
     * Internal so that buttonClickJob, an extension in another file, can set it. As a StateFlow it
     * emits false at once, so IdleStep is replaced by a non-loading Screen as soon as the
     * collector starts.
     */
    internal val loading = MutableStateFlow(false)

    init {
        // Rebuild the screen whenever the loading flag changes
        loading.onEach { isLoading ->
            updateState {
                // A whole new State is built each time rather than copied, since every Screen
                // field except isButtonLoading is the same on each rebuild.
                State(
                    State.CongratsStep.Screen(
                        titleUiText = UiText.ResourceText(
                            R.string.upsell_congrats_screen_title,
                            listOf(UiText.ResourceText.TextArg.DynamicStringArg(planName))
                        ),
                        subtitleUiText = UiText.ResourceText(R.string.upsell_congrats_screen_subtitle),
                        buttonUiText = UiText.ResourceText(R.string.upsell_congrats_screen_button),
                        onButtonClick = { viewModelScope.launch { buttonClickJob() } },
                        isButtonLoading = isLoading
                    )
                )
            }
        }.launchIn(viewModelScope)
    }

    sealed class CongratsEvent : UiEvent {
        object CloseEvent : CongratsEvent()
    }

    data class State(
        val step: CongratsStep = CongratsStep.IdleStep
    ) {
        sealed class CongratsStep {
            object IdleStep : CongratsStep()
            /**
             * onButtonClick is a lambda, so the generated equals compares it by identity, and each
             * rebuild creates a new one.
             */
            data class Screen(
                val titleUiText: UiText,
                val subtitleUiText: UiText,
                val buttonUiText: UiText,
                val isButtonLoading: Boolean,
                val onButtonClick: () -> Unit
            ) : CongratsStep()
        }
    }
}
