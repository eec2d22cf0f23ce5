package app.payment.validation

import actions.runAction
import eu.ralnovik.android.modirum.ModirumPaymentViewModel

class LifecycleScopeRunnerA(private val viewModel: ModirumPaymentViewModel, private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        // The launch goes through the manager's runAction rather than being started directly.
        viewModel.manager.runAction { LifecycleLaunchActionB(viewModel, callback)() }
    }
}
