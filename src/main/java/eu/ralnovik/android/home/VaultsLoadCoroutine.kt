/*
 * Sends one round-up event from HomeTabsViewModel, or none when the feature is already available.
 */
package eu.ralnovik.android.home

import eu.ralnovik.android.home.HomeTabsViewModel.UpsellAction
import pr.FeatureType

suspend fun HomeTabsViewModel.loadVaults() {
    if (isFeatureAvailableUseCase.isFeatureAvailable(FeatureType.ROUND_UP_SAVINGS)) return

    val vaults = vaultsRepository.fetchVaults(true)
    val hasVault = vaults.errors.isNullOrEmpty() && vaults.data?.isNotEmpty() == true

    when {
        // Checked before hasVault, so a user who needs an upsell gets Upsell even when a vault
        // exists.
        featureNeedsUpsellUseCase.needsUpsell(FeatureType.ROUND_UP_SAVINGS) -> sendEvent(
            UpsellAction.Upsell()
        )

        hasVault -> sendEvent(UpsellAction.Dismissed)
        else -> sendEvent(UpsellAction.NewVaultRoundUp())
    }
}
