/*
 * Works like the A runner but goes through LifecycleLaunchActionD: it builds a fresh launcher on
 * each call and throws the Job away.
 */
package app.payment.validation

import eu.ralnovik.android.modirum.ModirumPaymentViewModel

class LifecycleScopeRunnerB(private val viewModel: ModirumPaymentViewModel, private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        LifecycleLaunchActionD(viewModel, callback)()
    }
}
