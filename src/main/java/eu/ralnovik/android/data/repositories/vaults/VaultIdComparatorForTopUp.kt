/*
 * Predicate that matches a saved vault whose id equals the id of the given vault.
 */
package eu.ralnovik.android.data.repositories.vaults

import eu.ralnovik.android.data.models.Vault

class VaultIdComparatorForTopUp(private val vault: Vault) : (Vault) -> Boolean {
  override fun invoke(savedVault: Vault): Boolean = savedVault.id == vault.id
}
