/*
 * Both steps change views directly, so the block must run on the main thread. The tab index and
 * the pager page are set independently of each other.
 */
package eu.ralnovik.android.home

import app.binding.HomeBinding
import kotlinx.coroutines.CoroutineScope

/**
 * Selects tab 1, then moves the pager to page 2
 */
internal class TabPagerScroller(
    private val activity: MainActivity,
    private val viewBinding: HomeBinding
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.bottomNavigation.selectTab(1)
        viewBinding.pager.currentItem = 2
    }
}
