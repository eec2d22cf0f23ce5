/*
 * A zero-argument callable bound to an AccountParametersViewModel that, on invoke, calls its
 * onInsuranceClick directly. The declared signature says onInsuranceClick returns a Job, but
 * invoke drops it and returns Unit, so callers cannot wait on or cancel that Job.
 */
package app.profile.callbacks

import eu.ralnovik.android.profile.parameters.account.AccountParametersViewModel
import kotlin.jvm.internal.AdaptedFunctionReference

class InsuranceClickReference(viewModel: AccountParametersViewModel) :
    AdaptedFunctionReference(
        0,
        viewModel,
        AccountParametersViewModel::class.java,
        "onInsuranceClick",
        "onInsuranceClick()Lkotlinx/coroutines/Job;",
        8
    ),
    () -> Any {
    public override fun invoke(): Any {
        val viewModel = this.receiver as AccountParametersViewModel
        viewModel.onInsuranceClick()
        return Unit
    }
}
