/*
 * On each one-shot event, hides the keyboard from the top field and clears the validate button's
 * loading state; the event's payload is ignored.
 */
package app.onboarding2

import androidx.lifecycle.Observer
import eu.ralnovik.android.databinding.FragmentOnboardingDoubleEditFieldBinding
import app.ui.text3.hideKeyboard
import app.vault.OneShot

internal class KeyboardHidingObserver(
    private val binding: FragmentOnboardingDoubleEditFieldBinding,
    private val onboardingDoubleEditFieldFragment: OnboardingDoubleEditFieldFragment,
) : Observer<OneShot<*>> {
    override fun onChanged(value: OneShot<*>) = with(onboardingDoubleEditFieldFragment.binding) {
        // A null fragment binding skips only the keyboard step; the button reset uses the binding
        // passed in.
        this?.edTop?.let { passwordInput ->
            hideKeyboard(onboardingDoubleEditFieldFragment.requireContext(), passwordInput, 0)
        }
        binding.buttonValidate.setLoading(false)
    }
}
