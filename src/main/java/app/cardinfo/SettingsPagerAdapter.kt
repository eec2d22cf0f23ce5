package app.cardinfo

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.cards.CardSettingsFragment
import eu.ralnovik.android.bankinfo.BankInfoSettingsFragment

/**
 * The settings pages of SettingsFragment, one per DefaultPage: the user's own card settings (no
 * child id) and the bank account details.
 */
class SettingsPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = SettingsFragment.DefaultPage.values().size

    override fun createFragment(position: Int): Fragment = when (SettingsFragment.DefaultPage.values()[position]) {
        SettingsFragment.DefaultPage.CARD -> CardSettingsFragment()
        SettingsFragment.DefaultPage.ACCOUNT -> BankInfoSettingsFragment()
    }
}
