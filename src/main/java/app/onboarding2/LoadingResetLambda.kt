/*
 * Callback that ignores the OneShot it receives and turns off the loading state of the close
 * button in the binding.
 */
package app.onboarding2

import app.binding.RadioOptionsBinding
import app.vault.OneShot

class LoadingResetLambda(
    val binding: RadioOptionsBinding
) : Function1<OneShot<*>, Unit> {
    final override fun invoke(it: OneShot<*>) {
        binding.closeButton.setLoading(false)
    }
}
