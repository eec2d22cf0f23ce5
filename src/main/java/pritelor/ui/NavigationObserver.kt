/*
 * Observes a lifecycle Observer stream and turns view model events into navigation for the
 * forgot-passcode flow. Only type 0 is handled: the target is cast to PriteLorActivity and the
 * event to a UiEvent. PriteLorViewModel events then either drive the NavController found on the
 * activity's fragment container or finish the activity with a result code. Other types, and any
 * events outside the four handled cases, do nothing.
 */
package pritelor.ui

import androidx.lifecycle.Observer
import app.account.AccountAction
import app.di2.StateViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.priteLor.PriteLorActivity
import eu.ralnovik.android.priteLor.PriteLorViewModel
import androidx.core.os.bundleOf
import androidx.navigation.Navigation

// Forgot-passcode navigation (type 0); the address events of ConfirmationDialogFragment go to AddressEventObserver.
class NavigationObserver(private val target: Any, private val type: Int) : Observer<Any> {
        /**
         * Type 0 needs a PriteLorActivity target; a mismatched target or event throws
         * ClassCastException.
         */
        override fun onChanged(event: Any) {
            // Any type other than 0 falls through this when, so the event is dropped.
            when (type) {
                0 -> {
                    val activity = target as PriteLorActivity
                    val uiEvent = event as StateViewModel.UiEvent
                    // Events that are not PriteLorViewModel.Event are ignored.
                    when (uiEvent) {
                        is PriteLorViewModel.Event -> {
                            val navigationEvent = uiEvent
                            val stepper = activity.binding.fragmentContainer
                            // The controller is looked up from the fragment container view on each
                            // event. findNavController throws IllegalStateException if no
                            // controller is attached to that view.
                            val controller = Navigation.findNavController(stepper)
                            when (navigationEvent) {
                                is PriteLorViewModel.Event.GoToOtpEvent -> {
                                    // Passes the phone number and birthdate as one PriteLor
                                    // step under ARGS_DATA_START.
                                    controller.navigate(
                                        R.id.destination_check_birthdate_to_otp,
                                        bundleOf(
                                            "ARGS_DATA_START" to AccountAction.Step.PriteLor(
                                                navigationEvent.phoneNumber,
                                                navigationEvent.birthdate
                                            )
                                        )
                                    )
                                }
                                is PriteLorViewModel.Event.GoToEditPasscodeEvent -> {
                                    // Unlike the OTP step, the phone number and OTP are passed as
                                    // two separate arguments, under ARGS_PHONE_NUMBER and
                                    // ARGS_OTP.
                                    controller.navigate(
                                        R.id.destination_check_otp_to_edit_passcode,
                                        bundleOf(
                                            "ARGS_PHONE_NUMBER" to navigationEvent.phoneNumber,
                                            "ARGS_OTP" to navigationEvent.otp
                                        )
                                    )
                                }
                                // Success ends the flow with result code 34 for the caller to
                                // read.
                                PriteLorViewModel.Event.SuccessEvent -> {
                                    activity.setResult(34)
                                    activity.finish()
                                }
                                // Failure ends the flow with result code 35. Both this case and
                                // success finish the activity instead of navigating.
                                PriteLorViewModel.Event.FailureEvent -> {
                                    activity.setResult(35)
                                    activity.finish()
                                }
                                else -> return
                            }
                        }
                        else -> return
                    }
                }
            }
        }
    }
