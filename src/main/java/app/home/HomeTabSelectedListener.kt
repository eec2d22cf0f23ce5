/*
 * Forwards TabLayout selections to the activity's view model by matching the tab position against
 * AppTabTeen index values; selectTab receives null when no entry matches, and unselect and
 * reselect events are ignored.
 */
package app.home

import com.google.android.material.tabs.TabLayout
import eu.ralnovik.android.data.models.feature.AppTabTeen
import eu.ralnovik.android.home.MainActivity

class HomeTabSelectedListener(private val activity: MainActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.let { tabView ->
            val homeViewModel = activity.viewModel
            val appTabEntry = AppTabTeen.entries.firstOrNull { it.index == tabView.position }
            homeViewModel.selectTab(appTabEntry)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
