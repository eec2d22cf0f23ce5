/*
 * Stores the requested round-up amount on the view model. It then uses the user's subscription and
 * two upsell checks to decide whether to report round-up as unavailable, turn it off or on with a
 * forced refresh, or show a loading state.
 */
package app.vaults.flow

import pr.FeatureType

class RoundUpSavingsToggle(
    private val viewModel: VaultViewModel,
    private val amount: Double,
    private val showOnSuccess: Boolean
) {
    suspend fun run() {
        viewModel.roundUpAmount = amount
        val user = viewModel.userRepository.getMe()
        // A null user, subscription or feature set counts as not having round-up savings.
        val hasFeature = user?.subscription?.features?.roundUpSavings == true
        val bankUpsellAllowed = viewModel.upsellCheckStream.isFeatureAvailable(FeatureType.RECURRING_SAVINGS)
        val upsellEnabled = viewModel.upsellCheck.needsUpsell(FeatureType.RECURRING_SAVINGS)
        // Branch order matters because the upsell check wins over the subscription. For example,
        // if the feature is available and no upsell is needed, the result is RoundUpUnavailable
        // even for a subscribed user.
        when {
            bankUpsellAllowed && !upsellEnabled -> {
                viewModel.send(VaultViewModel.ClaimUiState.RoundUpUnavailable)
            }
            !hasFeature -> {
                viewModel.roundUpEnabled = false
                viewModel.refresh(true)
            }
            showOnSuccess -> {
                viewModel.roundUpEnabled = true
                viewModel.refresh(true)
            }
            else -> {
                viewModel.send(VaultViewModel.ClaimUiState.LoadingState)
            }
        }
    }
}
