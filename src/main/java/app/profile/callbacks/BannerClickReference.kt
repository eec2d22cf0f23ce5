/*
 * A zero-argument callable bound to an AccountParametersViewModel. Invoke navigates with
 * OpenUpsell, passing null as its only argument, and returns Unit, so the result carries nothing
 * from the call.
 */
package app.profile.callbacks

import eu.ralnovik.android.profile.parameters.account.AccountParametersViewModel
import eu.ralnovik.android.profile.parameters.account.AccountParametersViewModel.AccountAction
import kotlin.jvm.internal.FunctionReferenceImpl

class BannerClickReference(viewModel: AccountParametersViewModel) :
    FunctionReferenceImpl(0, viewModel, AccountParametersViewModel::class.java, "onBannerClick", "onBannerClick()V", 0),
    () -> Any {
    public override fun invoke(): Any {
        val viewModel = this.receiver as AccountParametersViewModel
        val action = AccountAction.OpenUpsell(null)
        viewModel.navigate(action)
        return Unit
    }
}
