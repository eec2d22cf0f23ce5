package app.di2

import fy.g0_2
import fy.g_2
import fy.q0_2
import fy.w0_2

class DelayedRefreshCoroutine(
    private val delayMillis: Long,
    private val owner: AccountViewModel,
    private val forceRefresh: Boolean
) : suspend (g0_2) -> Unit {
    override suspend fun invoke(
        scope: g0_2
    ) {
        // A zero or negative delay skips waiting and refreshes at once.
        if (delayMillis > 0L) {
            q0_2.b(delayMillis)
        }
        // Refresh the profile first, then the family, both off the caller's dispatcher.
        g_2.f(w0_2.d) { owner.meRepository.refreshMe(forceRefresh) }
        // Runs only after the profile refresh returns, so the family refresh never starts before
        // the profile one finishes.
        g_2.f(w0_2.d) { owner.meRepository.refreshFamily(forceRefresh) }
    }
}
