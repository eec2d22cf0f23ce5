/*
 * Turns round-up saving of an existing vault on or off from the list screen. When the edit's
 * result data is true, it logs, reloads and navigates to the destination.
 */
package app.vaults.flow

import app.analytics.AnalyticsEvent

internal suspend fun VaultListViewModel.roundUpUpdater(roundUp: Boolean?, vaultId: String, destination: String) {
    val selectedRoundUpStatus = vaultRepository.fetchVaults(false).data?.firstOrNull {
        it.id == vaultId
    }?.isRoundUpSaving
    // Null when roundUp matches the flag from the non-forced fetch, or is itself null, so the edit
    // leaves the field as is.
    val isRoundUpSaving = if (roundUp == selectedRoundUpStatus) {
        /* if status is the same, do not update the isRoundUpSaving field */
        null
    } else {
        roundUp
    }

    vaultRepository.editVault(
        vaultId = vaultId,
        svgUri = null, colorUri = null, name = null, recurringEnabled = isRoundUpSaving
    ).let { wrapper ->
        if (wrapper.data == true) {
            // Only switching on is logged, with the EXIST source.
            if (roundUp == true) {
                analyticsManager.logEvent(
                    AnalyticsEvent.RoundUpActivated(AnalyticsEvent.RoundUpActivated.Source.EXIST)
                )
            }
            delayedReload()
            navigate(VaultListViewModel.Event.NavigateToVault(destination))
        }
    }
}
