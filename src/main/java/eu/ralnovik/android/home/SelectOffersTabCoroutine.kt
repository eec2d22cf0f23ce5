/*
 * Moves the main activity's pager to page index 3 with its default scroll.
 */
package eu.ralnovik.android.home

fun SelectOffersTabCoroutine(activity: MainActivity) {
    activity.binding.pager.setCurrentItem(3)
}
