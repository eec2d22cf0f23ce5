package app.home

import com.google.android.material.tabs.TabLayout
import eu.ralnovik.android.data.models.feature.AppTabTeen
import eu.ralnovik.android.home.MainActivity

class HomeTabSelectedListener(private val activity: MainActivity) : TabLayout.d_2 {
    override fun a(tab: TabLayout.g_2?) {
        tab?.let { tabView ->
            val homeViewModel = activity.viewModel
            // Tabs with no matching AppTabTeen index pass null to selectTab rather than being
            // skipped.
            val appTabEntry = AppTabTeen.entries.firstOrNull { it.index == tabView.d }
            homeViewModel.selectTab(appTabEntry)
        }
    }

    /**
     * The other two callbacks are required by the interface and deliberately do nothing.
     */
    override fun b() {
    }

    override fun c() {
    }
}
