/*
 * Supplies the per-tab hook for the pager dots; no position gets any setup.
 */
package app.onboarding

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TabConfigStrategy : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Tabs are left without titles
    }
}
