package app.home

import eu.ralnovik.android.home.HomeFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Refreshes the home flow while the fragment is visible and resumed.
 */
class RefreshVisibleStateCoroutine(
    private val fragment: HomeFragment,
    private val forceRefresh: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            // Refreshing is skipped unless the fragment is both visible and resumed, so hidden or
            // paused screens do not reload.
            if (isVisible && isResumed) {
                homeFlowController.refresh(forceRefresh)
            }
        }
    }
}
