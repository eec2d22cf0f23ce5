/*
 * Orders NotificationItem values by name, descending: b's name is compared to a's, so "b" sorts
 * before "a", and because compareValues ranks null lowest, null names go last.
 */
package notificationcenter.actions

import eu.ralnovik.android.notificationcenter.NotificationCenterViewModel

internal class FeedItemNameComparator<T> : Comparator<T> {
  override fun compare(a: T, b: T): Int {
    // Any other type throws ClassCastException.
    val firstItem = a as NotificationCenterViewModel.NotificationItem
    val secondItem = b as NotificationCenterViewModel.NotificationItem

    return compareValues(
      secondItem.name,
      firstItem.name
    )
  }
}
