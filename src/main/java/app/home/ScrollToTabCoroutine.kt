/*
 * Gives the activity's flow controller a callback that selects the TabLayout tab for each index it
 * reports.
 */
package app.home

import eu.ralnovik.android.home.MainActivity

class ScrollToTabCoroutine(private val activity: MainActivity) {
    suspend operator fun invoke() {
        val controller = MainActivity.flowController(activity)
        controller.observeTabIndex(TabPageSelector(activity))
    }

    class TabPageSelector(private val activity: MainActivity) : (Int) -> Unit {
        override fun invoke(index: Int) {
            // For example, index 5 wraps to tab 1. When no tab exists at the result, getTabAt
            // returns null and nothing is selected.
            activity.tabLayout.getTabAt(index % 4)?.select() // the selected tab moves the pager
        }
    }
}
