package eu.ralnovik.android.notificationcenter

import io.github.wax911.library.model.request.QueryContainerBuilder

suspend fun moneyRequestCoroutine(
    viewModel: NotificationCenterViewModel,
    moneyRequestId: String,
    notifyOnly: Boolean
) {
    // Stored before the lookup, so it stays set even when the item is missing and the function
    // returns early.
    viewModel.selectedMoneyRequestId = moneyRequestId
    val items = viewModel.items

    val selectedItemPosition = items.indexOfFirst { it.id == moneyRequestId }
    if (selectedItemPosition == -1) {
        return
    }
    // we mark it as read and move it to the end of the list
    items.add(items.removeAt(selectedItemPosition).copy(isRead = true))
    viewModel.refreshItems()


    if(notifyOnly){
        viewModel.postEffect(NotificationCenterViewModel.Effect.Dismiss)
        return
    }
    val query = QueryContainerBuilder()
    query.putVariable("moneyRequestId", moneyRequestId)

    val response = viewModel.moneyRequestRepository.rejectMoneyRequest(query)
    // Looked up again after the suspend call because the item moved to the end and the list may
    // have changed meanwhile; -1 if it is gone.
    val indexInList = items.indexOfFirst { it.id == moneyRequestId }

    // A null result is passed to handleFailure here; the true/false branches below then skip it,
    // so failure is handled once.
    if (response.data == null) {
        // we retrigger to display the error

        NotificationCenterViewModel.handleFailure(
            viewModel = viewModel,
            indexInList = indexInList,
            wrapper = response
        )
    }
    // On success, the item is removed only if it is still in the list; it may have been
    // removed during the request.
    if (response.data == true) {
        // remove item notification, and refresh state
        if (indexInList != -1) {
            items.removeAt(indexInList)
        }
        viewModel.refreshItems()
    } else if (response.data == false) {
        NotificationCenterViewModel.handleFailure(
            viewModel = viewModel,
            indexInList = indexInList,
            wrapper = response
        )
    }
}
