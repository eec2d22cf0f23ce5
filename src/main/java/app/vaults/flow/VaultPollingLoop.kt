/*
 * After an optional initial delay, forces repeated vault refetches until the repository returns
 * non-null data.
 */
package app.vaults.flow

import kotlinx.coroutines.delay

class VaultPollingLoop(
    private val delayMillis: Long,
    private val owner: VaultViewModel
) {
    suspend fun run() {
        if (delayMillis > 0L) {
            delay(delayMillis)
        }
        // Refetch every 200 ms until the vault data is available
        while (true) {
            val response = owner.vaultRepository.fetchVaults(true)
            // The pause also runs after the fetch that succeeds, so the loop ends 200 ms after
            // data arrives.
            delay(200L)
            val vaultData = response.data
            if (vaultData != null) break
        }
    }
}
