/*
 * Sends an upsell effect when round-up savings needs an upsell, otherwise the effect that opens a
 * new round-up vault.
 */
package eu.ralnovik.android.home

import pr.FeatureType

class RoundUpSavingsEmitter(private val viewModel: HomeViewModel) {

    suspend fun emit() {
        if (viewModel.featureNeedsUpsellUseCase.needsUpsell(FeatureType.ROUND_UP_SAVINGS)) {
            viewModel.sendEffect(HomeViewModel.HomeEffect.Upsell())
        } else {
            viewModel.sendEffect(HomeViewModel.HomeEffect.NewVaultRoundUp())
        }

    }
}
