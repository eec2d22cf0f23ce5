/*
 * A zero-argument callable bound to an AccountParametersViewModel receiver. Invoking it sends the
 * OpenAppTheme action to the view model's navigate and returns Unit.
 */
package app.profile.callbacks

import eu.ralnovik.android.profile.parameters.account.AccountParametersViewModel
import eu.ralnovik.android.profile.parameters.account.AccountParametersViewModel.AccountAction
import kotlin.jvm.internal.FunctionReferenceImpl

class AppThemeClickReference(o: Any?) :
    FunctionReferenceImpl(0, o, AccountParametersViewModel::class.java, "onAppThemeClick", "onAppThemeClick()V", 0),
    () -> Any {
    public override fun invoke(): Any {
        // The receiver is taken as Any?, so a receiver of any other type makes this cast throw
        // ClassCastException.
        val viewModel = this.receiver as AccountParametersViewModel
        val action = AccountAction.OpenAppTheme
        viewModel.navigate(action)
        return Unit
    }
}
