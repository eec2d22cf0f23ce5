/*
 * Checks whether insurance needs an upsell, then calls onEvent with either OpenUpsell("INSURANCE")
 * or OpenInsurance.
 */
package eu.ralnovik.android.profile.parameters.account

import kotlinx.coroutines.CoroutineScope
import pr.FeatureType

internal suspend fun CoroutineScope.collectInsuranceState(viewModel: AccountParametersViewModel) {
    val showUpsell = viewModel.featureNeedsUpsellUseCase.needsUpsell(FeatureType.INSURANCE)
    val action =  if (showUpsell) {
        AccountParametersViewModel.AccountAction.OpenUpsell("INSURANCE")
    } else {
        AccountParametersViewModel.AccountAction.OpenInsurance
    }
    viewModel.onEvent(action)
}
