/*
 * Turns the presenter's pending top-up into a one-off Google Pay payment screen state, tagged with
 * the given payment id. It also wires the screen's cancel action back to the child-selection
 * state.
 */
package eu.ralnovik.android.topup.gpay

import app.analytics.AnalyticsEvent
import app.timer.TopupType
import app.util.PriceFormatter
import eu.ralnovik.android.topup.gpay.TopupGPayPresenter.ViewState

class EmitPaymentRequest(
    private val presenter: TopupGPayPresenter,
    private val paymentId: String
) {

    fun run() {
        // If there is no pending top-up, childId is null and an amount of 0.0 is formatted in EUR.
        val topupType = TopupType.Topup(
            childId = presenter.pendingTopup?.childId,
            amount = PriceFormatter.formatAmount(presenter.pendingTopup?.amount ?: 0.0, "EUR"),
            paymentId = paymentId,
            origin = AnalyticsEvent.PaymentMethodEvent.PaymentMethod.GPay
        )
        presenter.emit(
            ViewState.ShowPayment(
                topupType,
                onCancel = {
                    presenter.emit(
                        ViewState.ChildId(
                            presenter.pendingTopup?.childId ?: ""
                        )
                    )
                }
            )
        )
    }
}
