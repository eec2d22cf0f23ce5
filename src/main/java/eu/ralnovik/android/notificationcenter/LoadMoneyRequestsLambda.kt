/*
 * Refreshes the current user, rebuilds the view model's money request list from three of that
 * user's request collections, then publishes the notification center or shows an empty state. The
 * steps run in a fixed order. isParentAccount is set first because the empty-state branch reads
 * it. The final check also reads viewModel.items, so that list must be filled before invoke runs.
 */
package eu.ralnovik.android.notificationcenter

import app.extensions2.canManageFamily
import app.extensions2.formatMoney
import app.util.DateUtils
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import java.util.Date

/**
 * Holds no state of its own, and every result is written onto the shared view model. The nested
 * class only wraps refreshMe(true) so that the fetch can be started through async.
 */
internal class LoadMoneyRequestsLambda(private val viewModel: NotificationCenterViewModel) {            class FetchMeLambda(private val viewModel: NotificationCenterViewModel) { suspend operator fun invoke() = viewModel.meRepository.refreshMe(true) }

    suspend operator fun invoke(scope: CoroutineScope) {
        // The result is awaited at once, so invoke suspends here until the refresh returns. A null
        // user turns every later list step into a no-op and leaves isParentAccount false.
        val me = scope.async { FetchMeLambda(viewModel).invoke() }.await()

        viewModel.isParentAccount = me?.canManageFamily() == true

        // Cleared before refilling, so a repeated run replaces the previous requests instead of
        // appending to them.
        viewModel.moneyRequests.clear()

        // Pending debts become TEEN_PENDING items with no title. A missing name becomes an empty
        // string, a missing amount becomes Money.default(), and a null or unparsable date becomes
        // the current time.
        me?.pendingDebts?.map { debt ->
            NotificationCenterViewModel.MoneyRequestItem(
                id = debt.id,
                firstName = debt.owner.firstName ?: "",
                lastName = debt.owner.lastName ?: "",
                amount = debt.amount ?: Money.default(),
                reason = debt.reason,
                titleId = 0,
                subtitleId = R.string.notification_teen_money_request_subtitle,
                reasonId = R.string.notification_teen_money_request_reason,
                rejectButtonId = R.string.parentMoneyRequest_request_reject,
                avatarUrl = debt.owner.avatar?.url,
                kind = NotificationCenterViewModel.MoneyRequestKind.TEEN_PENDING,
                createdAt = DateUtils.parseDate(debt.createdAt) ?: Date(),
                isParent = false
            )
        }?.let(viewModel.moneyRequests::addAll)

        // Requests sent to a parent take the requestee's nickname, then displayName(), then an
        // empty string. They use a local drawable instead of an avatar URL.
        me?.topupRequestsToParent?.map { topupRequest ->
            NotificationCenterViewModel.MoneyRequestItem(
                id = topupRequest.id ?: "",
                firstName = topupRequest.requestee?.nickname ?: topupRequest.requestee?.displayName() ?: "",
                lastName = null,
                amount = topupRequest.amount ?: Money.default(),
                reason = topupRequest.reason,
                titleId = R.string.notification_teen_await_money_request_title,
                subtitleId = R.string.notification_teen_await_money_request_subtitle,
                reasonId = R.string.notification_parent_money_request_reason,
                rejectButtonId = R.string.common_cancel,
                avatarUrlDrawableId = R.drawable.ic_money_request_avatar,
                kind = NotificationCenterViewModel.MoneyRequestKind.TEEN_AWAIT,
                createdAt = DateUtils.parseDate(topupRequest.createdAt) ?: Date(),
                isParent = true
            )
        }?.let(viewModel.moneyRequests::addAll)

        // Requests from children become TEEN_REQUEST items built from the requester's first name
        // and avatar URL. They are added last, so moneyRequests holds debts, then requests to a
        // parent, then these, with no sorting.
        me?.topupRequestsFromChildren?.map { topupRequest ->
            NotificationCenterViewModel.MoneyRequestItem(
                id = topupRequest.id ?: "",
                firstName = topupRequest.requester?.firstName ?: "",
                lastName = null,
                amount = topupRequest.amount ?: Money.default(),
                reason = topupRequest.reason,
                titleId = R.string.notification_parent_money_request_title,
                subtitleId = R.string.notification_parent_money_request_subtitle,
                reasonId = R.string.notification_parent_money_request_reason,
                rejectButtonId = R.string.parentMoneyRequest_request_reject,
                avatarUrl = topupRequest.requester?.avatar?.url,
                kind = NotificationCenterViewModel.MoneyRequestKind.TEEN_REQUEST,
                createdAt = DateUtils.parseDate(topupRequest.createdAt) ?: Date(),
                isParent = true
            )
        }?.let(viewModel.moneyRequests::addAll)

        when {
            // Either list being non-empty is enough to publish. The empty state appears only when
            // both lists are empty.
            viewModel.items.isNotEmpty() || viewModel.moneyRequests.isNotEmpty() -> viewModel.publishNotifications()
            else -> viewModel.updateState(
                EmptyStateMapper(
                    viewModel,
                    when (viewModel.isParentAccount) {
                        // The referral amount comes from parentReferral or childReferral, chosen
                        // by account type. If the constants data, the referral or its amount is
                        // null, the literal string below is used instead.
                        true  -> viewModel.constantsRepository.fetchConstants(false).data?.parentReferral
                        false -> viewModel.constantsRepository.fetchConstants(false).data?.childReferral
                    }?.referrerAmount?.formatMoney()
                        ?: "5€"

                )
            )
        }
    }
}
