/*
 * Drives the free-text "other reason" step of offboarding. On start it asks the me repository
 * whether the user can manage a family. It then collects a text flow seeded from the offboarding
 * repository's stored reason text, and each emission rebuilds the whole screen state: titles
 * chosen by that flag, the current input and the callbacks. Text edits feed back into that flow.
 * Continue sends the text as an OTHER reason, then navigates on success or shows an error dialog
 * otherwise.
 */
package eu.ralnovik.android.offboarding.reason.other

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.R
import app.dialogs.FieldFilter.FieldType
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.extensions2.extractErrorMessage
import app.feedback.DialogContent
import app.feedback.FeedbackManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.rib.OffboardingInfo
import repository.OffboardingRepository
import strings.asTextNoArgs
import app.ui.text.UiText
import app.di2.StateViewModel

class OtherReasonViewModel(
    private val meRepository: MeRepository2,
    private val offboardingRepository: OffboardingRepository,
    private val feedbackManager: FeedbackManager
) : StateViewModel<OtherReasonViewModel.State>() {

    /**
     * Emitted through navigate only after sendReason returns no errors.
     */
    sealed class OffboardingEvent : StateViewModel.UiEvent {
        data object ContactYet : OffboardingEvent()
    }

    data class State(
        val step: Step = Step.Loading
    ) {

        sealed class Step {
            data object Loading : Step()

            data class Screen(
                val title: UiText,
                val subtitle: UiText,
                val input: String,
                val isButtonEnabled: Boolean,
                val onTextChanged: (FieldType, String) -> Unit,
                val onContinueClick: () -> Unit
            ) : Step()

        }
    }

    override fun createInitialState(): State = State()
    /**
     * Holds the typed text apart from the screen State; it starts with the repository's stored
     * text, or "" when that is null, so the first Screen shows that value.
     */
    val state: MutableStateFlow<String> = MutableStateFlow(offboardingRepository.otherReasonText.value.orEmpty())

    init {
        viewModelScope.launch {
            // This suspends before the flow is collected, so the state stays Loading until the
            // check returns.
            val canManageFamily = meRepository.canManageFamily()

            // Rebuild the screen every time the entered text changes
            state.onEach { input ->
                updateState {
                    // Title and subtitle depend only on canManageFamily, so they are the same on
                    // every rebuild; only input and isButtonEnabled vary.
                    val title = if (canManageFamily) {
                        R.string.offboarding_reason_other_title.asTextNoArgs()
                    } else {
                        R.string.offboarding_reason_other_title_adult.asTextNoArgs()
                    }
                    val subtitle = if (canManageFamily) {
                        R.string.offboarding_reason_other_subtitle.asTextNoArgs()
                    } else {
                        R.string.offboarding_reason_other_subtitle_adult.asTextNoArgs()
                    }

                    State(
                        step = State.Step.Screen(
                            title = title,
                            subtitle = subtitle,
                            input = input,
                            isButtonEnabled = input.isNotEmpty(),
                            onTextChanged = ::onTextChanged,
                            onContinueClick = ::onContinueClick
                        )
                    )
                }
            }.launchIn(viewModelScope)
        }
    }

    private fun onTextChanged(type: FieldType, text: String) {
        // Text from any other field type is ignored, so the input stays as it was.
        if (type == FieldType.OFFBOARDING_REASON) {
            state.value = text
        }
    }

    private fun onContinueClick() {
        viewModelScope.launch {
            val text = state.value
            val response = offboardingRepository.sendReason(OffboardingInfo.OTHER, text)
            // A null errors list and an empty one both count as success.
            if (response.errors.isNullOrEmpty()) {
                navigate(OffboardingEvent.ContactYet)
            } else {
                // Both contents go out in one call: Hidden first, then a red error message taken
                // from the response.
                feedbackManager.sendAll(
                    listOf(
                        DialogContent.Hidden,
                        DialogContent.Message.ErrorRed(response.extractErrorMessage())
                    )
                )
            }
        }
    }
}
