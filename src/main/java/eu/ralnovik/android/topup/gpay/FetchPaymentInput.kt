/*
 * Reads the stored recurring-payment input from the repository and emits a recurring top-up
 * payment screen for its child and the given source id.
 */
package eu.ralnovik.android.topup.gpay

import app.timer.TopupType
import eu.ralnovik.android.topup.gpay.TopupGPayPresenter.ViewState

class FetchPaymentInput(
    private val presenter: TopupGPayPresenter,
    private val sourceId: String
) {
    suspend fun run(){
        val paymentInput = presenter.topupRepository.getRecurringPaymentInput()
        // Cancelling goes back to the child id captured from that input.
        presenter.emit(ViewState.ShowPayment(
            TopupType.RecurringTopup(
                paymentInput.childId,
                sourceId
            ),
            onCancel = {
                presenter.emit(
                    ViewState.ChildId(
                        paymentInput.childId
                    )
                )
            }
        ))
    }
}
