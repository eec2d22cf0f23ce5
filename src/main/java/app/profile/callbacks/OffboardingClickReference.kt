/*
 * Routes the offboarding entry by age. The current user from meRepository goes to
 * OpenAdultOffboarding when isAdult holds, and otherwise to OpenTeenOffboarding. Both go through
 * the view model's navigate, and invoke then returns Unit.
 */
package app.profile.callbacks

import eu.ralnovik.android.profile.parameters.account.AccountParametersViewModel
import eu.ralnovik.android.profile.parameters.account.AccountParametersViewModel.AccountAction
import app.extensions2.isAdult
import kotlin.jvm.internal.FunctionReferenceImpl

class OffboardingClickReference(viewModel: AccountParametersViewModel) :
    FunctionReferenceImpl(0, viewModel, AccountParametersViewModel::class.java, "onOffboardingClick", "onOffboardingClick()V", 0),
    () -> Any? {
    public override fun invoke(): Any {
        val viewModel = this.receiver as AccountParametersViewModel
        val me = viewModel.meRepository.currentMe()
        val adult: Boolean
        // With no current user, adult stays false, so a missing profile is sent down the teen
        // offboarding path.
        if (me != null) {
            adult = me.isAdult()
        } else {
            adult = false
        }
        if (adult) {
            val action = AccountAction.OpenAdultOffboarding
            viewModel.navigate(action)
        } else {
            val action = AccountAction.OpenTeenOffboarding
            viewModel.navigate(action)
        }
        return Unit
    }
}
