/*
 * Onboarding screen for entering an OTP code. The validate button starts disabled. When
 * otpCodeView reports a code through its listener, the button shows loading and the code goes to
 * the activity-scoped OnboardingFlowViewModel as a SETTINGS_CONFIRMPHONE flow. Every error from
 * that view model hides the keyboard, stops the loading state and clears the pins. The keyboard
 * opens on the code field shortly after the view is built.
 */
package app.onboarding2

import android.os.Bundle
import android.view.View
import app.address.OnboardingFlowViewModel
import app.binding.PinEntryBinding
import app.dialogs.BaseCoroutineFragment
import app.di2.Flow
import app.di2.FlowType
import app.ui.text3.hideKeyboard
import app.ui.text3.showKeyboardDelayed
import app.ui2.viewBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentOnboardingOtpcodeFieldBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class OtpCodeFragment :
    BaseCoroutineFragment(R.layout.fragment_onboarding_otpcode_field) {

    private val viewModel by activityViewModel<OnboardingFlowViewModel>()
    private val binding by viewBinding { FragmentOnboardingOtpcodeFieldBinding.bind(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When binding is null, none of the listeners, observers or keyboard setup below are
        // registered.
        binding?.run {
            val pinEntry = PinEntryBinding.bind(otpCodeView)
            buttonValidate.isEnabled = false

            otpCodeView.setListener {
                buttonValidate.setLoading(true)
                val flow = Flow(FlowType.SETTINGS_CONFIRMPHONE, it)
                viewModel.validateFlow(flow, false)
            }
            val builder = viewModel.errorsLiveData
            val viewLifecycleOwner = viewLifecycleOwner

            // Observing with viewLifecycleOwner ends delivery when the view is destroyed, so a
            // recreated view does not get a second observer on the old one.
            builder.observe(viewLifecycleOwner) {
                hideKeyboard(
                    requireContext(),
                    pinEntry.editCode,
                    0,
                )

                buttonValidate.setLoading(false)

                otpCodeView.clearPins()
            }

            showKeyboardDelayed(requireContext(), pinEntry.editCode, 2)
        }
    }

    companion object {
    }
}
