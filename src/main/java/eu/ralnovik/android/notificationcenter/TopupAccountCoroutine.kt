package eu.ralnovik.android.notificationcenter

import app.extensions2.extractErrorMessage

suspend fun topupAccountCoroutine(viewModel: NotificationCenterViewModel, value: String) {
    val result = viewModel.moneyRequestRepository
        .acceptTopupRequest(
            requestId = viewModel.topupRequestId,
            cvv = value,
            paymentToken = null
        )

    // No data means failure; the error text from the response replaces the current state.
    if (result.data == null) {
        viewModel.updateState {
            NotificationCenterViewModel.ActionResult(
                NotificationCenterViewModel.Actions.ResponseResult(
                    result.extractErrorMessage()
                )
            )
        }
    } else {
        // Stored so the payment can be followed up after the secure form is done.
        viewModel.paymentId = result.data?.paymentId

        viewModel.postEffect(
            NotificationCenterViewModel.Effect.OpenUrl(
                result.data?.secureFormUrl.orEmpty()
            )
        )
    }
}
