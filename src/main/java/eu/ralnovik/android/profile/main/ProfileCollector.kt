package eu.ralnovik.android.profile.main

import androidx.compose.runtime.snapshotFlow
import androidx.compose.foundation.pager.PagerState

// Forwards every change of the pager's page to the state's selection callback.
internal suspend fun collectSelectedPage(pagerState: PagerState, state: ProfileMainViewModel.ProfileMainState) {
    // snapshotFlow emits only when the read value changes, so repeated reads of the same page are
    // not forwarded.
    snapshotFlow { pagerState.currentPage }.collect { page ->
        state.onSelectedItemClick(page)
    }
}
