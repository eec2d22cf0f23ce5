/*
 * Holds the invitation form's mail and phone inputs and whether its submit button may be pressed.
 * Assigning either property fires an observer that passes updateState a reducer, which checks both
 * inputs again and writes the result into State.enableButton. submit starts SendInvitation, which
 * reads the two properties back and reports the outcome as a Success or Error effect.
 */
package eu.ralnovik.android.obratro

import eu.ralnovik.android.data.repositories.me.MeRepository2
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import app.util.InputValidator
import app.di2.StateViewModel

class ObratroInvitationViewModel(
    val meRepository: MeRepository2,
    val fieldUtils: InputValidator
) :
    StateViewModel<ObratroInvitationViewModel.State>() {

    /**
     * A different value triggers MailChangeHandler, despite its name, with the new phone number.
     */
    var phoneNumber: String by PhoneNumberObserver()
    var mail: String by MailObserver()

    override fun createInitialState(): State = State()

    /** Sends the invitation to the other parent's mail and phone number ([SendInvitation]). */
    fun submit() {
        // The coroutine runs in viewModelScope, so a request still pending is cancelled when the
        // view model is cleared.
        viewModelScope.launch { SendInvitation(this@ObratroInvitationViewModel)() }
    }

    /**
     * The button starts disabled until a change makes both inputs pass validation.
     */
    data class State(
        val step: Step = Step.Initial,
        val enableButton: Boolean = false
    )

    sealed class Step {
        object Initial : Step()

    }

    sealed class Effect : StateViewModel.UiEvent {
        object Success : Effect()
        class Error(val msg: String = "") : Effect()

    }

    // Enables the button once the new mail and the current phone number are both valid
    inner class PhoneChangeHandler(val email: String) : (State) -> State {
        override fun invoke(state: State): State {
            var enable = false
            if (InputValidator.validateEmail(email).errorMessage == null && fieldUtils.validatePhone(phoneNumber).errorMessage == null) {
                enable = true
            }
            return state.copy(enableButton = enable)
        }
    }

    // Enables the button once the new phone number and the current mail are both valid
    inner class MailChangeHandler(val phone: String) : (State) -> State {
        override fun invoke(state: State): State {
            var enable = false
            if (fieldUtils.validatePhone(phone).errorMessage == null) {
                enable = true
                if (InputValidator.validateEmail(mail).errorMessage != null) {
                    enable = false
                }
            }


            return state.copy(enableButton = enable)
        }
    }

    private inner class PhoneNumberObserver : ObservableProperty<String>(initialValue = "") {
        /**
         * The backing value is already stored when afterChange runs, so a handler reading
         * phoneNumber or mail sees the new value.
         */
        override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
            // Assigning the same string again skips the check, so the button keeps whatever state
            // it had.
            if (oldValue != newValue) {
                updateState(MailChangeHandler(newValue))
            }

        }
    }

    private inner class MailObserver : ObservableProperty<String>(initialValue = "") {
        override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
            if (oldValue != newValue) {
                updateState(PhoneChangeHandler(newValue))
            }
        }
    }

}
