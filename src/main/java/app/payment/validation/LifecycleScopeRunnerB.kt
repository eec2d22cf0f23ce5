package app.payment.validation

import actions.runAction
import eu.ralnovik.android.modirum.ModirumPaymentViewModel

class LifecycleScopeRunnerB(private val viewModel: ModirumPaymentViewModel, private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        // Routes the launch through the manager's runAction instead of starting it directly.
        viewModel.manager.runAction { LifecycleLaunchActionD(viewModel, callback)() }
    }
}
