/*
 * Confirms the pending money request. It marks the item whose id equals pendingMoneyRequestId as
 * confirmed, moves it to the end of the owner's list, refreshes, and then sends the confirm query
 * with that id. A true result removes the item; a null or false result goes to revertItem.
 * pendingMoneyRequestId must be set before invoke runs, and it is cleared at the end unless no
 * item matched.
 */
package eu.ralnovik.android.notificationcenter

import kotlinx.coroutines.CoroutineScope

import io.github.wax911.library.model.request.QueryContainerBuilder

class ConfirmRequestCoroutine(private val owner: NotificationCenterViewModel) {
    suspend fun invoke(scope: CoroutineScope) {
        val indexUndoItem = owner.moneyRequestItems.indexOfFirst { it.id == owner.pendingMoneyRequestId }
        if (indexUndoItem == -1) {
            return
        }
        // The confirmed item is moved to the end of the list
        owner.moneyRequestItems.add(
            NotificationCenterViewModel.MoneyRequestItem.withConfirmed(owner.moneyRequestItems.removeAt(indexUndoItem), true)
        )
        owner.refresh()
        val builder = QueryContainerBuilder()
        builder.putVariable("moneyRequestId", owner.pendingMoneyRequestId)
        val result = owner.moneyRequestRepository.confirmMoneyRequest(builder)
        // The index is looked up again because the item now sits at the end of the list, not at
        // indexUndoItem.
        val index = owner.moneyRequestItems.indexOfFirst { it.id == owner.pendingMoneyRequestId }
        if (result.data == null) {
            owner.revertItem(index, result)
        }
        if (result.data is Boolean) {
            if (result.data == true)
                owner.moneyRequestItems.removeAt(index).apply {
                    owner.refresh()
                }
            else if (result.data == false)
                owner.revertItem(index, result)
        }
        owner.pendingMoneyRequestId = ""
    }
}
