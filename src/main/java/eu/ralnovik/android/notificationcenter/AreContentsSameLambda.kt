/*
 * Decides whether an old adapter item and its new counterpart have the same contents, starting
 * from equals between the two.
 */
package eu.ralnovik.android.notificationcenter

internal class AreContentsSameLambda(private val adapter: NotificationAdapter, private val newItems: List<NotificationAdapter.Item>) : (Int, Int) -> Boolean {
    override fun invoke(oldPosition: Int, newPosition: Int): Boolean {
        val areContentsSame = adapter.items[oldPosition] == newItems[newPosition]

        // money requests also have to keep their requested flag
        return if (adapter.items[oldPosition] is NotificationCenterViewModel.MoneyRequestItem) {
            // For a MoneyRequestItem, equal items still count as changed when their requested
            // values differ, and unequal items stay unequal.
            if (areContentsSame) {
                val oldRequest = adapter.items[oldPosition] as? NotificationCenterViewModel.MoneyRequestItem
                val newRequest = newItems[newPosition] as? NotificationCenterViewModel.MoneyRequestItem
                oldRequest?.requested == newRequest?.requested
            } else areContentsSame
        } else areContentsSame
    }
}
