/*
 * Treats an old adapter item and a new one as the same entry only when both the id and viewType()
 * match.
 */
package eu.ralnovik.android.notificationcenter

internal class AreItemsSameLambda(private val adapter: NotificationAdapter, private val newItems: List<NotificationAdapter.Item>) : (Int, Int) -> Boolean {
    override fun invoke(oldPosition: Int, newPosition: Int): Boolean = adapter.items[oldPosition].id == newItems[newPosition].id && adapter.items[oldPosition].viewType() == newItems[newPosition].viewType()
}
