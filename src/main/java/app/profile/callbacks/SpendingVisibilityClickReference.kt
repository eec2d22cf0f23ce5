/*
 * A zero-argument callable bound to an AccountParametersViewModel. Invoke passes
 * OpenSpendingVisibility to the view model's onEvent rather than navigate, so this action goes
 * through onEvent's handling instead of the navigate path the other callbacks here use.
 */
package app.profile.callbacks

import eu.ralnovik.android.profile.parameters.account.AccountParametersViewModel
import eu.ralnovik.android.profile.parameters.account.AccountParametersViewModel.AccountAction
import kotlin.jvm.internal.FunctionReferenceImpl

class SpendingVisibilityClickReference(o: Any?) :
    FunctionReferenceImpl(
        0,
        o,
        AccountParametersViewModel::class.java,
        "onSpendingVisibilityClick",
        "onSpendingVisibilityClick()V",
        0
    ),
    () -> Any {
    public override fun invoke(): Any {
        val viewModel = this.receiver as AccountParametersViewModel
        val action = AccountAction.OpenSpendingVisibility
        viewModel.onEvent(action)
        return Unit
    }
}
