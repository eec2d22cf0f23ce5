/*
 * A zero-argument callable bound to an AccountParametersViewModel receiver. Invoking it sends the
 * OpenTopupCards action to the view model's navigate and returns Unit.
 */
package app.profile.callbacks

import eu.ralnovik.android.profile.parameters.account.AccountParametersViewModel
import eu.ralnovik.android.profile.parameters.account.AccountParametersViewModel.AccountAction
import kotlin.jvm.internal.FunctionReferenceImpl

class TopupCardsClickReference(o1: Any?) :
    FunctionReferenceImpl(0, o1, AccountParametersViewModel::class.java, "onTopupCardsClick", "onTopupCardsClick()V", 0),
    () -> Any {
    public override fun invoke(): Any {
        // The receiver was accepted as Any?, so any other type fails this cast with
        // ClassCastException.
        val viewModel = this.receiver as AccountParametersViewModel
        val action = AccountAction.OpenTopupCards
        viewModel.navigate(action)
        return Unit
    }
}
