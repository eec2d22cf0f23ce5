/*
 * A ViewModel for the SMS code screen. It merges the typed code, a loading flag and a retry
 * countdown into one State, which it republishes through updateState. A six-character entry is
 * submitted automatically, and the check action submits whatever text is current. A successful
 * check emits a navigation event carrying the code, and errors go to the feedback bus.
 */
package eu.ralnovik.android.checkOtp

import app.account.AccountAction
import app.account.ActionFlow
import app.account.PhoneActionUseCase
import app.account.SubmitActionUseCase
import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.data.models.NetworkError
import app.feedback.DialogContent
import app.feedback.FeedbackEventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.di2.NavigationEvents
import app.di2.StateViewModel
import app.checkotp.listeners.FetchResponseErrorsLambda

/**
 * Otp screen to checking the SMS with `code`.
 *
 * @property otpState To trace the text changes on Otp fields.
 */
internal class CheckOtpViewModel(
    internal val retryOtpUseCase: SubmitActionUseCase,
    private val checkOtpUseCase: PhoneActionUseCase,
    retryOtpFlow: ActionFlow,
    private val feedbackManager: FeedbackEventBus,
    private val dataStart: AccountAction.Step,
    private val flowNavigator: NavigationEvents
) : StateViewModel<CheckOtpViewModel.State?>() {

    /**
     * Each change rebuilds State, and a change to a length of 6 also starts a check.
     */
    private val otpState = MutableStateFlow("")
    /**
     * Set to true for the duration of each submit request.
     */
    private val loadingState = MutableStateFlow(false)

    init {
        // combine emits nothing until all three sources have emitted, so State stays null until
        // retryOtpFlow delivers its first timer.
        combine(
            otpState,
            loadingState,
            // Remaining milliseconds until the retry time, once a second; null when the wait is over
            retryOtpFlow.flatMapConcat { timer ->
                flow<Long?> {
                    // If nextRetryAt is 30.5 s away, this gives 30 ticks. If the time has already
                    // passed, the count is zero or negative, so repeat does nothing and null is
                    // emitted at once.
                    val totalSeconds =
                        ((timer.nextRetryAt - System.currentTimeMillis()) / 1000).toInt()
                    repeat(totalSeconds) {
                        // The remaining time is recomputed from the clock on each tick, so delay
                        // drift does not accumulate.
                        emit(timer.nextRetryAt - System.currentTimeMillis())
                        delay(1000)
                    }
                    emit(null)
                }
            },
        ) { otp, isLoading, remainingTime ->
            updateState {
                // The actions are bound references to this ViewModel, so the UI calls back into
                // it.
                State(
                    otpFieldUiModel = State.OtpFieldUiModel(
                        otp = otp,
                        onOtpChanged = ::onOtpChanged,
                    ),
                    phone = dataStart.phoneNumber,
                    isLoading = isLoading,
                    remainingTime = remainingTime,
                    requestNewCodeAction = ::requestNewCode,
                    checkOtpAction = ::checkOtpAction
                )
            }
        }.launchIn(viewModelScope)

        // A complete code is checked right away
        otpState
            .onEach { otp -> if (otp.length == 6) checkOtpRequest(otp) }
            .launchIn(viewModelScope)
    }

    /**
     * State is null until the first combined emission.
     */
    override fun createInitialState(): State? = null

    private fun onOtpChanged(otp: String) {
        otpState.value = otp
    }

    private fun requestNewCode() {
        // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch { FetchResponseErrorsLambda(this@CheckOtpViewModel)(this) }
    }

    private fun checkOtpAction() {
        // Submits the current text even when it is shorter than six characters.
        checkOtpRequest(otpState.value)
    }

    //request checking the code
    private fun checkOtpRequest(otp: String) {
        viewModelScope.launch {
            loadingState.value = true
            val result = checkOtpUseCase.submitCode(otp)
            // Errors take priority over data. If neither is present, nothing is shown and nothing
            // is navigated, and only the loading flag is reset.
            if (result.errors?.isNotEmpty() == true) {
                showErrors(result.errors)
            } else if (result.data != null) {
                // Sends the code that was verified by this request.
                flowNavigator.emitPath(CheckOtpResult.Success(otp = otp))
            }
            loadingState.value = false
        }
    }

    //Shows the message of the first error, then the hidden dialog content
    internal fun showErrors(errorList: List<NetworkError>?) {
        errorList?.firstOrNull()?.message?.let {
            feedbackManager.offer(DialogContent.Message.Error(it))
        }
        // Offered every time, even when no message was shown.
        feedbackManager.offer(DialogContent.Hidden)
    }

    data class State(
        val otpFieldUiModel: OtpFieldUiModel,
        val phone: String?,
        val isLoading: Boolean,
        val remainingTime: Long?,

        val requestNewCodeAction: () -> Unit,
        val checkOtpAction: () -> Unit,
    ) {
        data class OtpFieldUiModel(
            val otp: String,
            val onOtpChanged: (String) -> Unit
        )
    }

    sealed class CheckOtpResult : StateViewModel.UiEvent {
        /**
         * Carries the verified code to whatever handles navigation.
         */
        data class Success(val otp: String) : CheckOtpResult()
    }
}
