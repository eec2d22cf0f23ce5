/*
 * Supplies two ViewPager2 pages, each a new CardDiscoveryFragment told its index through the
 * EXTRA_PAGE argument.
 */
package app.onboarding

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class OnboardingPagerAdapter(fragmentManager: FragmentManager, lifeCycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifeCycle) {
    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment {
        val fragment = CardDiscoveryFragment()
        // Any arguments already present are kept, and the page index is added to them.
        val bundle = fragment.arguments ?: Bundle()
        bundle.apply {
            putInt("EXTRA_PAGE", position)
        }
        fragment.arguments = bundle

        return fragment
    }
}
