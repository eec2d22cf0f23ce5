package eu.ralnovik.android.notificationcenter

import analytics.AnalyticsEvents
import eu.ralnovik.android.R
import app.feedback.DialogContent
import io.github.wax911.library.model.request.QueryContainerBuilder
import app.ui.text3.TextFactory

suspend fun topupRequestCoroutine(
    viewModel: NotificationCenterViewModel,
    requestId: String,
    isTeen: Boolean
) {

    val constants = viewModel.constantsRepository.fetchConstants(false)
    // A missing constants payload counts as disabled, so the dialog shows and nothing else runs.
    if (constants.data?.topupsEnabled != true) {
        val subtitle = if (viewModel.meRepository.canManageFamily()) {
            R.string.topup_not_available_subtitle_parent
        } else {
            R.string.topup_not_available_subtitle_teen
        }
        viewModel.postEffect(
            NotificationCenterViewModel.Effect.ShowNotification(
                DialogContent.UiContent.OneChoice(
                    iconRes = R.drawable.im__ill_failure_01,
                    title = TextFactory.resourceTextNoArgs(R.string.topup_not_available_title_parent),
                    subtitle = TextFactory.resourceTextNoArgs(subtitle),
                    buttonText = TextFactory.resourceTextNoArgs(R.string.common_get_it),
                    onSelected = { dialog -> dialog.dismiss() }
                )
            )
        )
        return
    }

    // request data coming from the topup request
    val items = viewModel.items
    val selectedItemPosition = items.indexOfFirst { it.id == requestId }
    // Resolves the requester of this request from the current user's topup requests.
    viewModel.requesterId = viewModel.meRepository.getMe()
        ?.topupRequestsFromChildren
        ?.find { it.id == requestId }
        ?.requester
        ?.id

    // The requester id is already assigned even when the item is absent and this returns.
    if (selectedItemPosition == -1) {
        return
    }
    // we mark it as read and move it to the end of the list
    items.add(items.removeAt(selectedItemPosition).copy(isRead = true))
    viewModel.refreshItems()
    // Teen path only opens the topup screen; no request is sent, and if no matching topup request
    // exists nothing is posted.
    if (isTeen) {
        viewModel.analytics.track(
            AnalyticsEvents.AnalyticsEvent(AnalyticsEvents.AnalyticsEvent.AnalyticsEventType.TEEN_TOPUP_REQUEST)
        )
        viewModel.topupRequestId = requestId

        (viewModel.meRepository.getMe()
            ?.topupRequestsFromChildren
            ?.find { it.id == viewModel.topupRequestId })?.let {
            viewModel.postEffect(
                NotificationCenterViewModel.Effect.ShowTopup(
                    userId = viewModel.requesterId,
                    topupRequest = it
                )
            )
        }
    } else {
        // Parents cancel the request and others decline it; both send the same requestId variable.
        val request = if (viewModel.isParent) {
            viewModel.moneyRequestRepository
                .let {
                    val params = QueryContainerBuilder()
                    params.putVariable("requestId", requestId)
                    it.cancelTopupRequest(params)
                }
        } else {
            viewModel.moneyRequestRepository
                .let {
                    val params = QueryContainerBuilder()
                    params.putVariable("requestId", requestId)
                    it.declineTopupRequest(params)
                }
        }
        val response = request
        // Re-read after the network call since the item was moved to the end and the list may have
        // changed.
        val indexInList = items.indexOfFirst { it.id == requestId }

        if (response.data == null) {
            // we retrigger to display the error

            NotificationCenterViewModel.handleFailure(
                viewModel = viewModel,
                indexInList = indexInList,
                wrapper = response
            )
        }
        // A null result was already handled above; only true removes the item, false reports
        // failure.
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
}
