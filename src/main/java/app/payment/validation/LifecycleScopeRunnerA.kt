/*
 * Builds a new LifecycleLaunchActionB on each call and runs it, discarding the returned Job so
 * callers cannot cancel the launch.
 */
package app.payment.validation

import eu.ralnovik.android.modirum.ModirumPaymentViewModel

class LifecycleScopeRunnerA(private val viewModel: ModirumPaymentViewModel, private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        LifecycleLaunchActionB(viewModel, callback)()
    }
}
