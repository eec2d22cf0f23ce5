/*
 * Moves input to the card-name field and then asks for the soft keyboard after a delay.
 */
package app.onboarding2

import eu.ralnovik.android.databinding.FragmentOnboardingCustomizekardBinding
import app.ui.text3.showKeyboardDelayed

class FocusCardNameAction(private val binding: FragmentOnboardingCustomizekardBinding, private val fragment: OnboardingCustomizeCardFragment) : () -> Unit {

    override fun invoke() {
        // Focus is requested first so that the delayed keyboard opens for this field.
        this.binding.editCardName.requestFocus()
        val context = this.fragment.requireContext()
        val editCardName = this.binding.editCardName
        showKeyboardDelayed(context, editCardName, 1)
    }
}
