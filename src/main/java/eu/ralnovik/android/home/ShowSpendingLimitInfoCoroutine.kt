/*
 * Navigates home to 1 and the pager to page 1. The spending limit info sheet is shown afterwards
 * only when showInfo is true.
 */
package eu.ralnovik.android.home

import eu.ralnovik.android.callero.presentation.SpendingLimitInfoFragment

internal suspend fun showSpendingLimitInfoCoroutine(activity: MainActivity, showInfo: Boolean) {
    activity.homeNavigator().navigateTo(1)
    activity.binding.pager.setCurrentItem(1)
    if (showInfo) {
        SpendingLimitInfoFragment().show(activity.supportFragmentManager, "SpendingLimitInfoFragment")
    }
}
