/*
 * Resets the home status to 0, moves the main pager to page 2, then starts the vault details
 * activity for vaultId.
 */
package eu.ralnovik.android.home

import eu.ralnovik.android.vault.presentation.details.VaultDetailsActivity

internal suspend fun openVaultDetailsCoroutine(activity: MainActivity, vaultId: String) {
    activity.homeNavigator().selectStatus(0)
    activity.binding.pager.setCurrentItem(2)
    activity.startActivity(VaultDetailsActivity.IntentFactory.newIntent(activity, vaultId))
}
