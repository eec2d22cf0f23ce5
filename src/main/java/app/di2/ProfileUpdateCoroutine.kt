package app.di2

import kotlinx.coroutines.CoroutineScope as g0_2

class ProfileUpdateCoroutine(
    private val owner: AccountViewModel,
    private val enabled: Boolean
) : suspend (g0_2) -> Any? {
    /**
     * Forces a profile refresh, passing the flag given at construction.
     */
    override suspend fun invoke(
        scope: g0_2
    ): Any? = owner.meRepository.refreshMe(true, enabled)
}
