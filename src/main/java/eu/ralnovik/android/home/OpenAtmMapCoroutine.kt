/*
 * Jumps the pager to page index 3 without animation, then starts the ATM map activity.
 */
package eu.ralnovik.android.home

import eu.ralnovik.android.atm.AtmMapActivity

fun OpenAtmMapCoroutine(activity: MainActivity) {
    activity.binding.pager.setCurrentItem(3, false)
    activity.startActivity(AtmMapActivity.IntentFactory.createIntent(activity))
}
