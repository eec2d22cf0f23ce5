package eu.ralnovik.android.homeParent

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.referral.ui.ReferralParentFragment
import eu.ralnovik.android.notificationcenter.NotificationCenterFragment
import eu.ralnovik.android.settings.SettingsParentFragment

/**
 * The pages of MainParentActivity's pager, one per [MainParentActivity.Tab] in the same order:
 * the family home, the referral overview, the settings and the activity feed.
 */
class MainParentPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount() = MainParentActivity.Tab.entries.size

    override fun createFragment(position: Int): Fragment = when (MainParentActivity.Tab.entries[position]) {
        MainParentActivity.Tab.FAMILY -> HomeParentFragment()
        MainParentActivity.Tab.REFERRAL -> ReferralParentFragment()
        MainParentActivity.Tab.SETTINGS -> SettingsParentFragment()
        MainParentActivity.Tab.ACTIVITY -> NotificationCenterFragment()
    }
}
