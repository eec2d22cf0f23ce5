/*
 * Replacement function that ignores the saved vault, even null, and returns the given vault.
 */
package eu.ralnovik.android.data.repositories.vaults

import eu.ralnovik.android.data.models.Vault

class VaultReplacerForTopUp(private val vault: Vault) : (Vault?) -> Vault {
  override fun invoke(savedVault: Vault?): Vault = vault
}
