/*
 * Keeps a local cache of vaults and their saved transaction pages in step with remote vault
 * operations. Each suspend method first calls the remote source, then, only when the response
 * carries data, writes the change into the local vaults cache or the saved-transactions cache.
 * Most methods then turn the remote response into a result: any non-empty error list wins,
 * otherwise the result reports success or carries the returned data. The two flows read both
 * caches, so observers see each stored change without calling these methods.
 */
package eu.ralnovik.android.data.repositories.vaults

import eu.ralnovik.android.data.models.Nodes
import eu.ralnovik.android.data.models.RecurringSavingInput
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.Vault
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import app.storage.mapAndStore

class VaultRepository2(
    val localDataSource: LocalVaultDataSource,
    val remoteDataSource: VaultRepository
) {

    // Cached vaults, each carrying the transaction pages saved for it locally (if any)
    val vaultsFlow = combine(
        localDataSource.vaultsCache.stateAlias,
        localDataSource.savedTransactionsCache.stateAlias
    ) { vaults, savedTransactions ->
        vaults?.map { vault ->
            vault.transactions = savedTransactions?.firstOrNull { it.vaultId == vault.id }?.transactions
                ?: vault.transactions
            vault
        }
    }.shareIn(CoroutineScope(Dispatchers.IO), SharingStarted.Eagerly, 1)

    /**
     * Yields the first vault flagged as round-up saving, or null when the list is null or no vault
     * has the flag.
     */
    val roundUpSavingFlow: Flow<Vault?> = vaultsFlow.map { it?.firstOrNull { it.isRoundUpSaving } }


    suspend fun removeVault(vaultId: String): ResponseWrapper<Boolean> {
        val response = remoteDataSource.closeVault(vaultId)

        // The cache changes only when the close call returns a vault; removal goes by the id of
        // that returned object.
        response.data?.let { newVault ->
            val current: MutableList<Vault>? = localDataSource.vaultsCache.value?.toMutableList()
            current?.removeAll { it.id == newVault.id }
            localDataSource.vaultsCache.store(current)
        }

        // A non-empty error list produces an errors-only result; otherwise the result is true,
        // even if the close call returned no vault.
        return response.errors?.takeIf { it.isNotEmpty() }?.let {
            ResponseWrapper(errors = response.errors)
        } ?: ResponseWrapper(data = true)
    }

    suspend fun createRoundUpSaving(
        amount: Double,
        name: String,
        recurringSavingActive: Boolean,
        recurringSavings: RecurringSavingInput?
    ): ResponseWrapper<String> {
        val response = remoteDataSource.createVault(
            amount,
            name,
            recurringSavingActive,
            recurringSavings
        )

        response.data?.let { newVault ->
            val current: MutableList<Vault>? = localDataSource.vaultsCache.value?.toMutableList()
            // The new vault is appended only when a cached list already exists; otherwise null is
            // stored.
            current?.add(newVault)
            localDataSource.vaultsCache.store(current)
        }

        // Results are chosen in order: errors when the list is non-empty, then the new vault's id,
        // and last a wrapper holding whatever errors came back (null or empty).
        return response.errors?.takeIf { it.isNotEmpty() }?.let {
            ResponseWrapper(errors = response.errors)
        } ?: response.data?.id?.let { ResponseWrapper(data = it) }
        ?: ResponseWrapper(errors = response.errors)
    }

    suspend fun fetchVaults(force: Boolean): ResponseWrapper<List<Vault>?> {
        // The remote source is called only when the caller forces it or the cache reports itself
        // expired; otherwise the cached list is returned as it stands.
        if (force || localDataSource.vaultsCache.isExpired()) {

            val response = remoteDataSource.fetchVaults()
            // The cache is overwritten only when the fetch returns data, so a failed fetch keeps
            // the previous list.
            response.data?.let { localDataSource.vaultsCache.store(it.me?.vaults) }

            return when {
                // Errors take priority even when data also arrived and was stored.
                response.errors?.takeIf { it.isNotEmpty() } != null -> ResponseWrapper(errors = response.errors)
                else -> ResponseWrapper(localDataSource.vaultsCache.value)
            }
        } else {
            return ResponseWrapper(localDataSource.vaultsCache.value)
        }
    }

    suspend fun updateVault(
        vaultId: String,
        cursor: String?
    ): ResponseWrapper<Boolean> {
        val response = remoteDataSource.getVaultTransactions(vaultId, cursor)

        // A null cursor means a first page: it replaces the saved nodes. A non-null cursor means
        // the next page: it is appended.
        val isLoadingMore = cursor != null

        response.data?.let { newSavedTransactions ->
            localDataSource.savedTransactionsCache.mapAndStore(
                transform = { currentSavedTransactions ->

                    when {
                        // Both branches yield null when no entry exists for this vault, so the
                        // elvis below builds a fresh entry from the fetched page.
                        !isLoadingMore -> currentSavedTransactions?.copy(transactions = newSavedTransactions.transactions
                            ?: Nodes())

                        else -> {
                            // Example: 20 saved nodes plus a fetched page of 10 gives 30 nodes.
                            // The pageInfo and totalCount come from the new page, and totalCount
                            // falls back to 0 when the page has none.
                            val updatedNodes = currentSavedTransactions?.transactions?.let { currentNodes ->
                                val combinedTransactions = currentNodes.nodes
                                    .plus(newSavedTransactions.transactions?.nodes ?: listOf())
                                    .toMutableList()

                                currentNodes.copy(
                                    pageInfo = newSavedTransactions.transactions?.pageInfo,
                                    nodes = combinedTransactions,
                                    totalCount = newSavedTransactions.transactions?.totalCount
                                        ?: 0
                                )
                            }

                            // An existing entry whose transactions are null ends up with empty
                            // Nodes.
                            currentSavedTransactions?.copy(transactions = updatedNodes ?: Nodes())
                        }
                    } ?: SavedTransactions(
                        vaultId = newSavedTransactions.id ?: "",
                        transactions = newSavedTransactions.transactions ?: Nodes()
                    )
                },
                updatePredicate = { savedTransactions ->
                    savedTransactions.vaultId == newSavedTransactions.id
                }
            )
        }

        return response.errors?.takeIf { it.isNotEmpty() }?.let {
            ResponseWrapper(errors = response.errors)
        } ?: ResponseWrapper(data = true)
    }

    suspend fun deleteRecurringSaving(vaultId: String): ResponseWrapper<Boolean> {
        // The recurring saving id is read from the cached vault, so the result depends on the
        // cache already holding that vault.
        val recurringSavingId = localDataSource.vaultsCache.value?.firstOrNull {
            it.id == vaultId
        }?.recurringSaving?.id ?: ""

        val response = remoteDataSource.removeRecurringSaving(recurringSavingId)

        // A forced refetch runs whatever the removal returned, and its result is ignored, so the
        // cache is refreshed from the server after every attempt.
        fetchVaults(true)

        return response.errors?.takeIf { it.isNotEmpty() }?.let {
            ResponseWrapper(data = false, errors = response.errors)
        } ?: ResponseWrapper(data = true)
    }

    suspend fun updateRecurringSaving(
        vaultId: String,
        input: RecurringSavingInput
    ): ResponseWrapper<Boolean> {
        val response = remoteDataSource.setupRecurringSaving(vaultId, input)

        // The transform ignores its argument and yields the vault the server returned. The
        // predicate picks the cached vault with that vault's id.
        response.data?.let { success ->
            localDataSource.vaultsCache.mapAndStore(
                transform = {
                    success
                },
                updatePredicate = { savedVault ->
                    savedVault.id == success.id
                }
            )
        }

        return response.errors?.takeIf { it.isNotEmpty() }?.let {
            ResponseWrapper(data = false, errors = response.errors)
        } ?: ResponseWrapper(data = true)
    }

    suspend fun topUp(
        amount: Double,
        transactionLineId: String,
        vaultId: String
    ): ResponseWrapper<Boolean> {

        val response = remoteDataSource.transferMoney(
            amount = amount,
            sourceId = transactionLineId,
            destinationId = vaultId
        )

        // The cache update is delegated to two helper objects built from the returned transfer
        // data.
        response.data?.let { success ->
            localDataSource.vaultsCache.mapAndStore(
                transform = VaultReplacerForTopUp(success),
                updatePredicate = VaultIdComparatorForTopUp(success)
            )
        }

        return response.errors?.takeIf { it.isNotEmpty() }?.let {
            ResponseWrapper(data = false, errors = response.errors)
        } ?: ResponseWrapper(data = true)
    }


    suspend fun editVault(
        vaultId: String,
        svgUri: String?,
        colorUri: String?,
        name: String?,
        recurringEnabled: Boolean?
    ): ResponseWrapper<Boolean> {
        // The remote call takes name, colorUri and svgUri in that order, which differs from this
        // method's parameter order.
        val response = remoteDataSource.updateVault(
            vaultId, name, colorUri, svgUri, recurringEnabled
        )

        // The cached vault with the same id is replaced by the server's copy, so fields the server
        // changed show up in vaultsFlow.
        response.data?.let { success ->
            localDataSource.vaultsCache.mapAndStore(
                transform = {
                    success
                },
                updatePredicate = { savedVault ->
                    savedVault.id == success.id
                }
            )
        }

        return response.errors?.takeIf { it.isNotEmpty() }?.let {
            ResponseWrapper(errors = response.errors)
        } ?: ResponseWrapper(data = true)
    }

}
