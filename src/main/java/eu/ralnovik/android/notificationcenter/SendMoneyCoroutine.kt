/*
 * Starts sending money for the selected top-up request. It reads the requester id and the amount
 * from the current profile, and the amount falls back to Money.default(). It pushes a
 * SendMoneyEventMapper into the state only when both a message and a recipient are non-null. It
 * clears the message and the selected request id afterwards in every case.
 */
package eu.ralnovik.android.notificationcenter

import eu.ralnovik.android.data.models.Money

import kotlinx.coroutines.CoroutineScope

class SendMoneyCoroutine(private val viewModel: NotificationCenterViewModel) {
    suspend fun invoke(scope: CoroutineScope) {
        val recipientId =
            viewModel.userRepository.getMe()?.topupRequestsFromChildren
                ?.firstOrNull { it.id == viewModel.selectedTopupRequestId }?.requester?.id
        val requestMoney =
            viewModel.userRepository.getMe()?.topupRequestsFromChildren
                ?.firstOrNull { it.id == viewModel.selectedTopupRequestId }?.amount ?: Money.default()
        viewModel.message?.let { message ->
            recipientId?.let { recipientId ->
                viewModel.updateState(
                    SendMoneyEventMapper(recipientId, message, requestMoney, viewModel)
                )
            }
        }
        viewModel.message = ""
        viewModel.selectedTopupRequestId = ""
    }
}
