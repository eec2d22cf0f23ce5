/*
 * Runs the same submission as the primary-button listener, but shows loading on the circle button,
 * which is never null here.
 */
package app.ui4

import android.view.View
import app.binding.PinCodeRowStyle

class SubmitClickListener(
    private val binding: PinCodeRowStyle,
    private val fragment: OnboardingRecapFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        binding.circleButton.setLoading(true)
        fragment.viewModel.validateFlow(fragment.flow, isMinor = false)

    }
}
