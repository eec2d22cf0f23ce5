package eu.ralnovik.android.data.repositories.vaults

import app.storage.TimedCache
import eu.ralnovik.android.data.models.Vault

/**
 * Holds the cached vaults and, per vault, the transaction pages loaded so far.
 */
class LocalVaultDataSource {
  val vaultsCache = TimedCache<List<Vault>>()
  val savedTransactionsCache = TimedCache<List<SavedTransactions>>()
}
