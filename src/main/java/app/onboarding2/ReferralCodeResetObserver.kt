/*
 * On each event from the observed OneShot source, resets the referral code entry of
 * ParentFormFragment. It hides the keyboard for the phone input, stops the submit button's loading
 * state, gives postcodeInput the referral title hint, and clears its success mark and text. It
 * also empties the stored PARENT_CHILD_REFERRAL_CODE input so the view model matches the cleared
 * field.
 */
package app.onboarding2

import androidx.lifecycle.Observer
import app.di2.FlowType
import app.ui.text3.hideKeyboard
import app.vault.OneShot
import eu.ralnovik.android.R

internal class ReferralCodeResetObserver(private val fragment: ParentFormFragment) : Observer<OneShot<*>> {
    override fun onChanged(value: OneShot<*>) {
        val binding = fragment.binding
        val phoneInput = binding?.phoneInput
        if (phoneInput != null) {
            val requireContext = fragment.requireContext()
            hideKeyboard(requireContext, phoneInput, 0)
        }
        fragment.binding?.submitButton?.setLoading(false)
        fragment.binding?.postcodeInput?.hint =
            fragment.getString(R.string.onboarding_referral_code_title_parent)
        fragment.binding?.postcodeInput?.setSuccess(false)
        fragment.binding?.postcodeInput?.setText("")
        fragment.viewModel.userInputs[FlowType.PARENT_CHILD_REFERRAL_CODE] = ""
    }
}
