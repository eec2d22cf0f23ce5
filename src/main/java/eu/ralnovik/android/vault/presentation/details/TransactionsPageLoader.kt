/*
 * A callback that asks the presenter for the next page, passing the vault's transaction page info,
 * or null if either is missing.
 */
package eu.ralnovik.android.vault.presentation.details

import eu.ralnovik.android.data.models.Vault

internal class TransactionsPageLoader(
    private val presenter: VaultDetailsViewModel,
    private val vault: Vault?,
) : () -> Unit {
    override fun invoke() {
        presenter.loadNextPage(vault?.transactions?.pageInfo)
    }
}
