/*
 * A zero-argument callable bound to an AccountParametersViewModel receiver. Invoking it routes the
 * OpenSubscription action through the view model's navigate and returns Unit.
 */
package app.profile.callbacks

import eu.ralnovik.android.profile.parameters.account.AccountParametersViewModel
import eu.ralnovik.android.profile.parameters.account.AccountParametersViewModel.AccountAction
import kotlin.jvm.internal.FunctionReferenceImpl

class SubscriptionClickReference(o: Any?) :
    FunctionReferenceImpl(0, o, AccountParametersViewModel::class.java, "onSubscriptionClick", "onSubscriptionClick()V", 0),
    () -> Any {
    public override fun invoke(): Any {
        // This cast throws ClassCastException if the receiver given as Any? is not an
        // AccountParametersViewModel.
        val viewModel = this.receiver as AccountParametersViewModel
        val action = AccountAction.OpenSubscription
        viewModel.navigate(action)
        return Unit
    }
}
