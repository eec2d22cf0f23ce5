package app.onboarding2

import android.view.View
import app.binding.FormBinding2

/**
 * Reads the typed value into flow and asks the onboarding view model to validate it.
 */
class ConfirmClickListener(
    private val binding: FormBinding2,
    private val fragment: CardNameFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        with(binding) {
            with(fragment) {
                // Loading stays on after this. Some other code has to turn it off.
                submitButton.setLoading(true)
                val value = inputField?.text.toString().trim()
                // A blank or whitespace-only entry becomes null. Anything else is stored
                // untrimmed. For example, " Ann " is stored as " Ann ".
                flow.value = if (value.isEmpty()) null else inputField?.text.toString()
                fragment.onboardingViewModel.validateFlow(flow, false)
            }
        }
    }
}
