/*
 * Runs a two-step passcode change. The first complete 4-digit entry is stored as the new pin, and
 * a second matching entry is sent with the otp and phone number. The typed text and the loading
 * flag are combined into State, which stays null until that combination first emits. A mismatch
 * clears the stored pin so input returns to the Edit step. Success is reported through the
 * navigator, and failures through the feedback bus.
 */
package eu.ralnovik.android.priteLor.edit

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import app.passcode2.EditPasscodeRequestEntity
import app.passcode2.PasscodeRepositoryHolder
import eu.ralnovik.android.R
import app.feedback.DialogContent
import app.feedback.FeedbackEventBus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.passcode.ui.KeyboardUiModel
import app.passcode.ui.PasscodeInputUiModel
import app.passcode.ui.PasscodeInputViewModel
import app.di2.NavigationEvents
import app.di2.StateViewModel

class PasscodeEditViewModel(
    val editPasscodeUseCase: PasscodeRepositoryHolder,
    val feedbackManager: FeedbackEventBus,
    val flowNavigator: NavigationEvents,
    val phoneNumber: String,
    val otp: String,
) : StateViewModel<PasscodeEditViewModel.State?>() {

    /**
     * Owns the typed text; this view model clears it through mutableText after each full entry.
     */
    val passcodeInput = PasscodeInputViewModel()
    val isLoading = MutableStateFlow(false)
    /**
     * Holds the first entry. Null means the Edit step and non-null means the Confirm step; both
     * the entry handler and the state builder read it.
     */
    val lastEnteredPin = MutableStateFlow<String?>(null)

    init {
        passcodeInput.text
            .onEach { text ->
                // A complete 4-digit entry is either the new pin or its confirmation
                if (text.length != 4) return@onEach
                // Clearing the field lets the next entry start from empty.
                passcodeInput.mutableText.value = ""
                // Example: the first "1234" is stored; a second "1234" matches and is submitted,
                // while a second "1235" takes the mismatch branch.
                when (val lastPin = lastEnteredPin.value) {
                    null -> lastEnteredPin.value = text
                    text -> {
                        viewModelScope.launch {
                            isLoading.value = true
                            val response = editPasscodeUseCase(
                                EditPasscodeRequestEntity(text, otp, phoneNumber),
                            )
                            isLoading.value = false
                            val feedbackResponse = response.errors

                            when {
                                // The first error's message is shown, or the default error
                                // resource when it has none. An empty or null error list counts as
                                // success.
                                feedbackResponse?.any() == true -> {
                                    feedbackManager.offer(
                                        feedbackResponse.firstOrNull()?.message?.let { DialogContent.Message.Error(it) }
                                            ?: DialogContent.Message.ErrorResources(R.string.edit_passcode_message_error_default),
                                    )
                                    // Hidden follows each error message, as in the mismatch
                                    // branch.
                                    feedbackManager.offer(DialogContent.Hidden)
                                }
                                else -> flowNavigator.emitPath(EditPasscodeEffect.Success)
                            }
                        }
                    }
                    else -> {
                        feedbackManager.offer(DialogContent.Message.ErrorResources(R.string.edit_passcode_message_error_pin_code_not_same))
                        feedbackManager.offer(DialogContent.Hidden)
                        // Resetting sends the user back to the Edit step to choose a new pin.
                        lastEnteredPin.value = null
                    }
                }
            }
            .combine(isLoading) { text, loading ->
                updateState {
                    State(
                        step = if (lastEnteredPin.value == null) {
                            State.Step.Edit(isLoading = loading)
                        } else {
                            State.Step.Confirm(isLoading = loading)
                        },
                        passcodeInputUiModel = PasscodeInputUiModel(text.length),
                        passcodeKeyboardUiModel = KeyboardUiModel(passcodeInput::onKeyboardAction),
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * The state stays null until the combined flow first emits.
     */
    override fun createInitialState(): State? = null

    data class State(
        val step: Step,
        val passcodeInputUiModel: PasscodeInputUiModel,
        val passcodeKeyboardUiModel: KeyboardUiModel,
    ) {
        /**
         * The isLoading constructor argument is not stored; each subclass supplies the abstract
         * property.
         */
        sealed class Step(@StringRes val titleRes: Int, @StringRes val subtitleRes: Int, isLoading: Boolean) {
            abstract val isLoading: Boolean

            data class Edit(override val isLoading: Boolean) :
                Step(R.string.edit_passcode_title_edit, R.string.edit_passcode_subtitle_edit, isLoading)

            data class Confirm(override val isLoading: Boolean) :
                Step(R.string.edit_passcode_title_confirm, R.string.edit_passcode_subtitle_confirm, isLoading)
        }
    }

    /**
     * Emitted through flowNavigator once the passcode edit returns no errors.
     */
    sealed class EditPasscodeEffect : StateViewModel.UiEvent {
        data object Success : EditPasscodeEffect()
    }
}
