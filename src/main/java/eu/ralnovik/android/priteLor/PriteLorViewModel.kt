/*
 * Coordinates a three-step flow (birthdate, OTP, passcode edit) by listening to results that child
 * screens publish on the shared NavigationEvents flow. Each success stores the value it brings and
 * moves the header state forward. It then emits a navigation event carrying the phone number and
 * the collected value. A birthdate failure only emits FailureEvent. A passcode edit success emits
 * SuccessEvent.
 */
package eu.ralnovik.android.priteLor

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.R
import eu.ralnovik.android.checkOtp.CheckOtpViewModel
import eu.ralnovik.android.priteLor.birthdate.CheckBirthdateViewModel
import eu.ralnovik.android.priteLor.edit.PasscodeEditViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.di2.NavigationEvents
import app.di2.StateViewModel

/**
 * phoneNumber comes from the activity's intent extras and may be empty.
 */
class PriteLorViewModel(flowNavigator: NavigationEvents, private val phoneNumber: String) : StateViewModel<PriteLorViewModel.ViewState>() {

    override fun createInitialState(): ViewState = ViewState.BirthdateState

    /**
     * birthdate is null until a birthdate success arrives. otp is null until an OTP success
     * arrives.
     */
    private var birthdate: Long? = null
    private var otp: String? = null

    /**
     * titleRes and backIconRes default to -1, which the activity treats as hidden.
     */
    sealed class ViewState(
        val isLoading: Boolean,
        val progress: Float = 0f,
        val backEnabled: Boolean = true,
        @StringRes val titleRes: Int = -1,
        @DrawableRes val backIconRes: Int = -1
    ) {

        /**
         * This state is shown as progress 50, with a back icon and back enabled.
         */
        data object BirthdateState : ViewState(isLoading = false, progress = 0.5f, backEnabled = true,
            titleRes = R.string.forgot_passcode_toolbar_title_birthdate, backIconRes = R.drawable.ic_back) {
            override fun toString(): String {
                return "Birthdate"
            }
        }

        /**
         * Back is disabled and there is no back icon, so the user cannot step back from here
         * through the header.
         */
        data object OtpState : ViewState(isLoading = false, progress = 1f, backEnabled = false,
            titleRes = R.string.forgot_passcode_toolbar_title_otp, backIconRes = -1) {
            override fun toString(): String {
                return "Otp"
            }
        }

        /**
         * isLoading true makes the activity hide the header and the progress bar. progress stays
         * at its default of 0.
         */
        data object EditPasscodeState : ViewState(isLoading = true, backEnabled = false) {
            override fun toString(): String {
                return "EditPasscode"
            }
        }

    }

    sealed class Event : StateViewModel.UiEvent {

        data class GoToOtpEvent(val phoneNumber: String, val birthdate: Long) : Event() {
            override fun toString(): String {
                return "GoToOtp(phoneNumber=$phoneNumber, birthdate=$birthdate)"
            }
        }
        data object FailureEvent : Event() {
            override fun toString(): String {
                return "Failure"
            }
        }
        data class GoToEditPasscodeEvent(val phoneNumber: String, val otp: String) : Event() {
            override fun toString(): String {
                return "GotToEditPasscode(phoneNumber=$phoneNumber, otp=$otp)"
            }
        }
        data object SuccessEvent : Event() {
            override fun toString(): String {
                return "Success"
            }
        }
    }

    init {
        // Collected in viewModelScope, so collection ends when the view model is cleared. Values
        // of any other type match no branch and are ignored.
        flowNavigator.paths.onEach {
            when (it) {
                is CheckBirthdateViewModel.BirthdateResult.Success -> {
                    birthdate = it.birthdate
                    // The state changes before the event is emitted, so the header is already on
                    // the OTP step as that screen opens.
                    updateState(OtpStateMapper)
                    // birthdate was just set, but as a mutable property it cannot be smart-cast,
                    // so the elvis operator is needed for the type. The fallback is not reached
                    // here.
                    navigate(Event.GoToOtpEvent(phoneNumber, birthdate ?: 0L))
                }
                is CheckBirthdateViewModel.BirthdateResult.Failure -> {
                    // The state is left unchanged, so the header keeps the birthdate step.
                    navigate(Event.FailureEvent)
                }
                is CheckOtpViewModel.CheckOtpResult.Success -> {
                    otp = it.otp
                    updateState(EditPasscodeStateMapper)
                    navigate(Event.GoToEditPasscodeEvent(phoneNumber, otp ?: ""))
                }
                is PasscodeEditViewModel.EditPasscodeEffect.Success -> {
                    // The state is not changed here, so the loading state from the OTP success
                    // remains.
                    navigate(Event.SuccessEvent)
                }
            }
        }.launchIn(viewModelScope)
        // This sets the same BirthdateState as createInitialState, after the collector has been
        // launched.
        updateState(BirthdateStateMapper)
    }
}
