/*
 * Waits an optional delay and then asks the view model's vault repository to update a vault's name
 * and description; a zero or negative delay skips the wait.
 */
package app.vaults.flow

import kotlinx.coroutines.delay

class DelayedVaultOperation(
    private val delayMillis: Long,
    private val owner: VaultViewModel,
    private val name: String,
    private val description: String
) {
    suspend fun run() {
        if (delayMillis > 0L) {
            delay(delayMillis)
        }
        owner.vaultRepository.updateVault(name, description)
    }
}
