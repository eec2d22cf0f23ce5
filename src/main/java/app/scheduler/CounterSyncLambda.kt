/*
 * Animates the pager to the page held in this state, skipping the scroll when the pager already
 * shows it.
 */
package app.scheduler

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalFoundationApi::class)
suspend fun MutableState<Int>.syncCounter(counter: PagerState) {
    if (value != counter.currentPage) {
        counter.animateScrollToPage(value)
    }
}
