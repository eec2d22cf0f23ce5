/*
 * Toggles editing of the card name field on each click. An unfocused field gets focus and the
 * keyboard after a delay, and a focused field loses focus while the keyboard is hidden for the
 * activity window.
 */
package app.onboarding2

import android.view.View
import eu.ralnovik.android.databinding.FragmentOnboardingCustomizekardBinding
import app.ui.text3.hideKeyboardFromWindow
import app.ui.text3.showKeyboardDelayed

internal class CardNameFocusClickListener(
    @JvmField internal val binding: FragmentOnboardingCustomizekardBinding,
    @JvmField internal val fragment: OnboardingCustomizeCardFragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Only the current focus decides the branch, so two clicks in a row open and then close
        // the keyboard.
        val isFocused = binding.editCardName.isFocused
        if (!isFocused) {
            binding.editCardName.requestFocus()
            showKeyboardDelayed(
                fragment.requireContext(),
                binding.editCardName,
                1,
            )
        } else {
            binding.editCardName.clearFocus()
            hideKeyboardFromWindow(
                fragment.requireActivity(),
                fragment.requireActivity().window,
            )
        }
    }
}
