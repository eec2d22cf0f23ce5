/*
 * Suspending task that waits the given delay, then refreshes the owner's profile and family data
 * through its repository, passing the same force flag to both.
 */
package app.di2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DelayedRefreshCoroutine(
    private val delayMillis: Long,
    private val owner: AccountViewModel,
    private val forceRefresh: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope
    ) {
        if (delayMillis > 0L) {
            delay(delayMillis)
        }
        // Refresh the profile first, then the family, both off the caller's dispatcher.
        withContext(Dispatchers.IO) { owner.meRepository.refreshMe(forceRefresh) }
        // Starts only after the profile refresh returns, since withContext suspends until its
        // block ends; if that refresh throws, the family refresh never runs.
        withContext(Dispatchers.IO) { owner.meRepository.refreshFamily(forceRefresh) }
    }
}
