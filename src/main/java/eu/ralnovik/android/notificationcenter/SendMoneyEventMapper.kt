/*
 * Ignores its input and builds a SendMoney action result from the recipient, message and amount
 * given to it.
 */
package eu.ralnovik.android.notificationcenter

import eu.ralnovik.android.data.models.Money

import app.analytics.AnalyticsEvent

class SendMoneyEventMapper(private val recipientId: String, private val message: String, private val money: Money, private val viewModel: NotificationCenterViewModel) : (NotificationCenterViewModel.ActionResult) -> NotificationCenterViewModel.ActionResult {
    override fun invoke(it: NotificationCenterViewModel.ActionResult): NotificationCenterViewModel.ActionResult {
        // GPay only when selectedCard exists and its googlePay is true; a null card or false gives
        // Card.
        val paymentMethod =
            if (viewModel.selectedCard?.googlePay == true) AnalyticsEvent.TopUp.PaymentMethod.GPay else AnalyticsEvent.TopUp.PaymentMethod.Card
        return NotificationCenterViewModel.ActionResult.from(
            NotificationCenterViewModel.Actions.SendMoney(
                recipientId,
                message,
                money,
                paymentMethod
            )
        )
    }
}
