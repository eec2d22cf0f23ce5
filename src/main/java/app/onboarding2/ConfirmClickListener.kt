/*
 * Handles the confirm tap on the card-customization screen. It shows the button's loading state,
 * stores the entered card name in the fragment's `flow`, and asks the onboarding view model to
 * validate that flow.
 */
package app.onboarding2

import android.view.View
import eu.ralnovik.android.databinding.FragmentOnboardingCustomizekardBinding

class ConfirmClickListener(
    private val binding: FragmentOnboardingCustomizekardBinding,
    private val fragment: OnboardingCustomizeCardFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        with(binding) {
            with(fragment) {
                buttonValidate.setLoading(true)
                val value = editCardName.text.toString().trim()
                // An empty or whitespace-only name becomes null. Any other name is stored
                // untrimmed.
                flow.value = if (value.isEmpty()) null else editCardName.text.toString()
                fragment.onboardingViewModel.validateFlow(flow, false)
            }
        }
    }
}
