package pritelor.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import app.account.AccountAction
import app.address.AddressViewModel
import app.vellevan.VelleVanDialog
import app.di2.StateViewModel
import app.onboarding2.ConfirmationDialogFragment
import app.onboarding2.SettingsFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.priteLor.PriteLorActivity
import eu.ralnovik.android.priteLor.PriteLorViewModel
import androidx.core.os.bundleOf
import androidx.navigation.Navigation

// Shared observer: type 0 handles forgot-passcode navigation, any other type handles address events.
class NavigationObserver(private val target: Any, private val type: Int) : Observer<Any> {
        /**
         * The casts follow the type given at construction: type 0 needs a PriteLorActivity
         * target, any other type a ConfirmationDialogFragment. A mismatched target or event throws
         * ClassCastException.
         */
        override fun onChanged(event: Any) {
            when (type) {
                0 -> {
                    val activity = target as PriteLorActivity
                    val uiEvent = event as StateViewModel.UiEvent
                    // Events that are not PriteLorViewModel.Event are ignored.
                    when (uiEvent) {
                        is PriteLorViewModel.Event -> {
                            val navigationEvent = uiEvent
                            val stepper = activity.binding.navHostStepper
                            // The controller is looked up on each event from the stepper host, not
                            // cached.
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
                                    // The OTP travels with the phone number so the edit-passcode
                                    // screen has both.
                                    controller.navigate(
                                        R.id.destination_check_otp_to_edit_passcode,
                                        bundleOf(
                                            "ARGS_PHONE_NUMBER" to navigationEvent.phoneNumber,
                                            "ARGS_OTP" to navigationEvent.otp
                                        )
                                    )
                                }
                                PriteLorViewModel.Event.SuccessEvent -> {
                                    // Result codes 34 and 35 tell the caller whether the flow
                                    // succeeded or failed; both close the activity.
                                    activity.setResult(34)
                                    activity.finish()
                                }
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
                else -> {
                    val dialog = target as ConfirmationDialogFragment
                    val uiEvent = event as StateViewModel.UiEvent
                    // Any non-address event here throws ClassCastException, since the cast is
                    // unchecked.
                    val addressEvent = uiEvent as AddressViewModel.Event
                    when (addressEvent) {
                        AddressViewModel.Event.AddressConfirmation -> {
                            // EXTRA_FLOW is put as null explicitly, keeping any other existing
                            // arguments.
                            val settingsFragment = SettingsFragment().apply {
                                val args = arguments ?: Bundle()
                                args.putParcelable("EXTRA_FLOW", null)
                                arguments = args
                            }
                            settingsFragment.show(dialog.childFragmentManager, "")
                        }
                        AddressViewModel.Event.NextScreen -> {
                            // Nothing happens when the dialog has no flow.
                            dialog.flow?.let {
                                dialog.sharedViewModel.validateFlow(it, false)
                            }
                        }
                        AddressViewModel.Event.VelleVanWithLove -> {
                            val velleVanDialog = VelleVanDialog()
                            // Shown under the dialog's own tag in its child fragment manager.
                            velleVanDialog.show(dialog.childFragmentManager, dialog.dialogTag)
                        }
                        else -> Unit
                    }
                }
            }
        }
    }
