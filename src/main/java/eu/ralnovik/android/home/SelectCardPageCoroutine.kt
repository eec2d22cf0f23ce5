/*
 * Moves the main pager to page 1, then navigates the home navigator to 0.
 */
package eu.ralnovik.android.home

internal suspend fun selectCardPageCoroutine(activity: MainActivity) {
    activity.binding.pager.setCurrentItem(1)
    activity.homeNavigator().navigateTo(0)
}
