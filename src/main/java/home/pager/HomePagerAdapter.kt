/*
 * Supplies a ViewPager2 with four pages by mapping each position to a fragment built by a getter.
 * getItemCount and createFragment have to agree on that count of four.
 */
package home.pager

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import eu.ralnovik.android.home.HomeFragment as MainHomeFragment
import home.HomeFragment
import app.hub.HomeFragment as HubHomeFragment
import app.cardinfo.SettingsFragment

class HomePagerAdapter(
    fragmentActivity: FragmentActivity
) : FragmentStateAdapter(fragmentActivity) {
    /**
     * Each fragment is built anew on every createFragment call
     * for its position.
     */
    private val firstFragment get() = MainHomeFragment()
    /**
     * The settings page is told to open on its CARD page, passed as that enum's ordinal under the
     * "default_page" key.
     */
    private val secondFragment: SettingsFragment get() = SettingsFragment().apply {
        arguments = bundleOf(
            "default_page"
                to SettingsFragment.DefaultPage.CARD.ordinal
        )
    }

    private val thirdFragment get() = HomeFragment()

    private val fourthFragment get() = HubHomeFragment()

    override fun getItemCount() = 4

    override fun createFragment(position: Int): Fragment {
        // Any position other than 0, 1 or 2 falls to the else branch, so 3 and any out-of-range
        // value give the hub fragment.
        return when (position) {
            0 -> firstFragment
            1 -> secondFragment
            2 -> thirdFragment
            else -> fourthFragment
        }
    }
}
