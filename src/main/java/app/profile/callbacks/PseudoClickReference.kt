/*
 * A zero-argument callable bound to an AccountParametersViewModel receiver. Invoking it passes the
 * OpenPseudo action to the view model's navigate and returns Unit.
 */
package app.profile.callbacks

import eu.ralnovik.android.profile.parameters.account.AccountParametersViewModel
import eu.ralnovik.android.profile.parameters.account.AccountParametersViewModel.AccountAction
import kotlin.jvm.internal.FunctionReferenceImpl

class PseudoClickReference(o: Any?) :
    FunctionReferenceImpl(0, o, AccountParametersViewModel::class.java, "onPseudoClick", "onPseudoClick()V", 0),
    () -> Any {
    public override fun invoke(): Any {
        // Any receiver of another type makes this cast throw ClassCastException.
        val viewModel = this.receiver as AccountParametersViewModel
        val action = AccountAction.OpenPseudo
        viewModel.navigate(action)
        return Unit
    }
}
