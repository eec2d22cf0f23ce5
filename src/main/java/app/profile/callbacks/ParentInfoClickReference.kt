/*
 * Routes the parent-info entry on whether the current user has a bank account. With one it
 * navigates to OpenParentInfo; without one it navigates to OpenTeenExplanationOpenApp.
 */
package app.profile.callbacks

import eu.ralnovik.android.profile.parameters.account.AccountParametersViewModel
import eu.ralnovik.android.profile.parameters.account.AccountParametersViewModel.AccountAction
import kotlin.jvm.internal.FunctionReferenceImpl

class ParentInfoClickReference(o: Any?) :
    FunctionReferenceImpl(0, o, AccountParametersViewModel::class.java, "onParentInfoClick", "onParentInfoClick()V", 0),
    () -> Any {
    public override fun invoke(): Any {
        val viewModel = this.receiver as AccountParametersViewModel
        // The safe call makes a missing user count the same as a missing bank account, so both
        // land on OpenTeenExplanationOpenApp.
        if (viewModel.meRepository.currentMe()?.bankAccount == null) {
            val action = AccountAction.OpenTeenExplanationOpenApp
            viewModel.navigate(action)
        } else {
            val action = AccountAction.OpenParentInfo
            viewModel.navigate(action)
        }
        return Unit
    }
}
