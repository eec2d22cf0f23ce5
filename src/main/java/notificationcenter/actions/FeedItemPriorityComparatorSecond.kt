/*
 * Compares MoneyRequestItem priorities with the arguments swapped. For priorities 3 and 1,
 * compareValues(1, 3) is negative, so the item with 3 comes first, and any null priority sorts
 * last.
 */
package notificationcenter.actions

import eu.ralnovik.android.notificationcenter.NotificationCenterViewModel

/**
 * The [FeedItemPriorityComparatorSecond] orders feed items by priority descending.
 */
internal class FeedItemPriorityComparatorSecond<T> : Comparator<T> {
  override fun compare(a: T, b: T): Int {
    // Anything that is not a MoneyRequestItem throws ClassCastException.
    val firstItem = a as NotificationCenterViewModel.MoneyRequestItem
    val secondItem = b as NotificationCenterViewModel.MoneyRequestItem

    return compareValues(secondItem.priority, firstItem.priority)
  }
}
