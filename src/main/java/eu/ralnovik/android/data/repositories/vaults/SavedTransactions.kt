/*
 * Pairs a vault id with its transaction nodes; toString prints the label VaultTransactions, not
 * the class name.
 */
package eu.ralnovik.android.data.repositories.vaults

import eu.ralnovik.android.data.models.Nodes
import eu.ralnovik.android.data.models.Transaction

data class SavedTransactions(
  val vaultId: String,
  val transactions: Nodes<Transaction>
) {
  override fun toString(): String =
    "VaultTransactions(vaultId=$vaultId, transactions=$transactions)"
}
