package eu.ralnovik.android.notificationcenter

internal class AreContentsSameLambda(private val adapter: NotificationAdapter, private val newItems: List<NotificationAdapter.Item>) : (Int, Int) -> Boolean {
    /**
     * Positions index the adapter's current list for the old item and newItems for the new one.
     */
    override fun invoke(p0: Int, p1: Int): Boolean {
        val areContentsSame = adapter.items[p0] == newItems[p1]

        // money requests also have to keep their requested flag
        return if (adapter.items[p0] is NotificationCenterViewModel.MoneyRequestItem) {
            // The requested flag is compared separately, so a change to it alone still triggers a
            // rebind even when equality reports the items as equal.
            if (areContentsSame) {
                val oldRequest = adapter.items[p0] as? NotificationCenterViewModel.MoneyRequestItem
                val newRequest = newItems[p1] as? NotificationCenterViewModel.MoneyRequestItem
                oldRequest?.requested == newRequest?.requested
            } else areContentsSame
        } else areContentsSame
    }
}
