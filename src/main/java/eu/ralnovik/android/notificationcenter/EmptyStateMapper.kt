/*
 * Builds the notification center's empty-state action and ignores the incoming result. The view
 * model's isParent flag chooses each resource: title, info text, illustration and referral text.
 * The referral text is a resource text that takes userId as its dynamic string argument. All
 * values, plus isParent, are packed into an EmptyState and wrapped in an Empty action result.
 */
package eu.ralnovik.android.notificationcenter

import eu.ralnovik.android.R

import app.ui.text.UiText

import kotlin.collections.listOf

class EmptyStateMapper(private val viewModel: NotificationCenterViewModel, private val userId: String) : (NotificationCenterViewModel.ActionResult) -> NotificationCenterViewModel.ActionResult {
    override fun invoke(it: NotificationCenterViewModel.ActionResult): NotificationCenterViewModel.ActionResult {
        // with(viewModel) lets each bare isParent below read the view model's flag.
        with(viewModel) {
            val topUpTitleRes =
                if (isParent) R.string.notification_empty_parent_title else R.string.notification_empty_teen_title
            val topUpDescRes =
                if (isParent) R.string.notification_empty_parent_info else R.string.notification_empty_teen_info
            // Empty-state illustration drawable resource ids
            val topUpDrawableRes =
                if (isParent) R.drawable.illustration_notification_empty_parent else R.drawable.illustration_notification_empty_teen
            val topUpReferralRes =
                if (isParent) R.string.notification_empty_parent_referral else R.string.empty_teen_referral
            // userId is the one dynamic argument passed to the referral text, for either the
            // parent or the teen string.
            val sdUser = userId
            val topUpReferralStringRes = UiText.ResourceText(topUpReferralRes, listOf(UiText.ResourceText.TextArg.DynamicStringArg(sdUser)))
            val emptyState = NotificationCenterViewModel.EmptyState(
                textTitle = topUpTitleRes,
                textInfo = topUpDescRes,
                imageRes = topUpDrawableRes,
                referralText = topUpReferralStringRes,
                isParent = isParent
            )
            return NotificationCenterViewModel.ActionResult.from(NotificationCenterViewModel.Actions.Empty(emptyState))
        }
    }
}
