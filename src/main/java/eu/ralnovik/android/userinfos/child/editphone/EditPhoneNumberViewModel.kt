/*
 * Drives the phone-number edit screen for one child and turns a submitted number into either
 * navigation to the OTP step or an error dialog. The state starts as Loading, and the init
 * collector replaces it with a Data state each time the loading flag changes. Validation sets the
 * flag, calls syncSubscriptionDate with the number, passcode and childId, branches on the response
 * errors, then clears the flag. That flag change rebuilds the UI model, so the view's progress
 * display follows the request.
 */
package eu.ralnovik.android.userinfos.child.editphone

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.extensions2.extractErrorMessage
import app.feedback.DialogContent
import app.feedback.FeedbackEventBus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import phonenumber.EditPhoneNumberUiModel
import app.di2.StateViewModel
import app.di2.NavigationEvents

class EditPhoneNumberViewModel(
    private val childId: String,
    private val passcode: String,
    private val meRepository: MeRepository2,
    private val flowNavigator: NavigationEvents,
    private val feedbackManager: FeedbackEventBus,
) : StateViewModel<EditPhoneNumberViewModel.ViewState>() {

    sealed class ViewState {
        data object Loading: ViewState()

        data class Data(
            val uiModel: EditPhoneNumberUiModel
        ) : ViewState()
    }

    sealed class NavigationEvent: StateViewModel.UiEvent {
        data object Back: NavigationEvent()

        data class GoToOtp(
            val phoneNumber: String,
            val passcode: String,
            val childId: String,) : NavigationEvent()
    }

    /**
     * Returned by createInitialState. Collecting the StateFlow emits its current false at once, so
     * Loading is replaced by Data as soon as the init collector starts.
     */
    private val state = ViewState.Loading
    private val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override fun createInitialState(): ViewState {
        return state
    }

    init {
        // Rebuild the screen model every time the loading flag changes
        isLoading
            .onEach { isLoading ->
            updateState {
                // The model carries method references, so the composable calls back into this view
                // model without holding it. A new model is built for each distinct flag value,
                // because StateFlow skips repeated equal values.
                ViewState.Data(
                    EditPhoneNumberUiModel(
                        onBackAction = this@EditPhoneNumberViewModel::onBackAction,
                        onClickAction = this@EditPhoneNumberViewModel::onValidatePhoneNumber,
                        isLoading = isLoading
                    )
                )
            }
        }.launchIn(viewModelScope)
    }

    private fun onBackAction() {
        flowNavigator.emitPath(NavigationEvent.Back)
    }

    private fun onValidatePhoneNumber(phoneNumber: String) {
        viewModelScope.launch {
            isLoading.value = true
            val response = meRepository.syncSubscriptionDate(phoneNumber, passcode, childId)
            // A null or empty errors list counts as success. Any entry shows the extracted message
            // in a red dialog and keeps the user on this screen.
            if (response.errors.isNullOrEmpty()) {
                flowNavigator.emitPath(NavigationEvent.GoToOtp(phoneNumber, passcode, childId))
            } else {
                feedbackManager.offer(DialogContent.Message.ErrorRed(response.extractErrorMessage()))
            }
            // Reached after either branch, so the form leaves its loading state whether navigation
            // or the error dialog followed.
            isLoading.value = false
        }
    }
}
