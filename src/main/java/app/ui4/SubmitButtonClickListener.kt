/*
 * Shows loading on the primary button, if one exists, then asks the fragment's view model to
 * validate its flow with isMinor false.
 */
package app.ui4

import android.view.View
import app.binding.PinCodeRowStyle

class SubmitButtonClickListener(
    private val binding: PinCodeRowStyle,
    private val fragment: OnboardingRecapFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        binding.primaryButton?.setLoading(true)
        fragment.viewModel.validateFlow(fragment.flow, isMinor = false)
    }
}
