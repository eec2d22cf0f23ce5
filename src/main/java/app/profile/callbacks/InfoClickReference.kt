/*
 * A zero-argument callable bound to an AccountParametersViewModel receiver. Invoking it hands the
 * OpenInfo action to the view model's navigate and returns Unit.
 */
package app.profile.callbacks

import eu.ralnovik.android.profile.parameters.account.AccountParametersViewModel
import eu.ralnovik.android.profile.parameters.account.AccountParametersViewModel.AccountAction
import kotlin.jvm.internal.FunctionReferenceImpl

class InfoClickReference(o: Any?) :
    FunctionReferenceImpl(0, o, AccountParametersViewModel::class.java, "onInfoClick", "onInfoClick()V", 0),
    () -> Any {
    public override fun invoke(): Any {
        // A receiver that is not an AccountParametersViewModel fails here with ClassCastException.
        val viewModel = this.receiver as AccountParametersViewModel
        val action = AccountAction.OpenInfo
        viewModel.navigate(action)
        return Unit
    }
}
