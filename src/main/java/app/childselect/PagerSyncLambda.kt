/*
 * Keeps the main view pager on the tab index reported by the activity's current flow state.
 */
package app.childselect

import app.binding.MainBinding
import eu.ralnovik.android.homeParent.MainParentActivity

class PagerSyncLambda(
    private val activity: MainParentActivity,
    private val pagerHolder: MainBinding
) {
    suspend fun run() {
        // The index is taken modulo 4, so 5 selects page 1.
        activity.flowState.value.observeTabIndex { selectedIndex ->
            pagerHolder.viewPager.setCurrentItem(selectedIndex % 4)
        }
    }
}
