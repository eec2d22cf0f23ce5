/*
 * A callback that turns off the loading state of the screen's second button.
 */
package app.onboarding2

import app.binding.LottieScreenBinding

class LoadingStopLambda(val binding: LottieScreenBinding) : () -> Unit {
    override fun invoke() {
        binding.secondButton.setLoading(false)
    }
}
