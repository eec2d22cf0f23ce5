/*
 * Suspending task that forces a profile refresh through the owner's repository with the enabled
 * flag and returns that call's result.
 */
package app.di2

import kotlinx.coroutines.CoroutineScope

class ProfileUpdateCoroutine(
    private val owner: AccountViewModel,
    private val enabled: Boolean
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(
        scope: CoroutineScope
    ): Any? = owner.meRepository.refreshMe(true, enabled)
}
