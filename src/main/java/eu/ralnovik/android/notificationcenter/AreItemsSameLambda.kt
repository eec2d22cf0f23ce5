package eu.ralnovik.android.notificationcenter

/**
 * Two rows are the same item only if both the id and the view type match, so a type change
 * recreates the view holder.
 */
internal class AreItemsSameLambda(private val adapter: NotificationAdapter, private val newItems: List<NotificationAdapter.Item>) : (Int, Int) -> Boolean {
    override fun invoke(p0: Int, p1: Int): Boolean = adapter.items[p0].id == newItems[p1].id && adapter.items[p0].viewType() == newItems[p1].viewType()
}
