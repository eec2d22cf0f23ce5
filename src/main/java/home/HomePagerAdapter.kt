package home

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import referral.teen.ui.ReferralTeenFragment

/**
 * Both pages are created once in the constructor; the pager gets a new instance on every request.
 */
class HomePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment.getChildFragmentManager(), fragment.lifecycle) {
    val firstFragment: VaultFragment
    val secondFragment: ReferralTeenFragment

    init {
        firstFragment = VaultFragment()
        secondFragment = ReferralTeenFragment()
    }

    override fun createFragment(position: Int): Fragment {
        // Any position other than 0 yields the second page, so only 0 and 1 are meaningful.
        return if (position == 0) VaultFragment() else ReferralTeenFragment()
    }

    override fun getItemCount(): Int {
        // Must stay in line with the two fragments created above.
        return 2
    }
}
