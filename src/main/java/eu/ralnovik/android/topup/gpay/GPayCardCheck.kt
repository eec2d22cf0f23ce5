/*
 * Waits for a Google Pay card in the refreshed top-up card list to be updated after a given
 * moment, then sends the stored recurring payment input against that card and reports the outcome.
 * A new top-up is sent when the current user has no incoming recurring payment on the child's
 * membership; otherwise a verification is sent for the existing one. Success moves the view to the
 * child and clears the saved input. The three failure paths shown here (no card, errors in the
 * response, timeout) all show the same card-not-found message.
 */
package eu.ralnovik.android.topup.gpay

import app.timer.RetryPoller
import app.ui.text3.TextFactory.resourceTextNoArgs
import app.util.DateUtils
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.RecurringPaymentInput
import eu.ralnovik.android.topup.gpay.TopupGPayPresenter.ViewState

class GPayCardCheck(
    private val presenter: TopupGPayPresenter,
    private val timestamp: Long,
    private val paymentInput: RecurringPaymentInput
) {
    // Polls the top-up cards until one was updated after the timestamp, then sets up the recurring payment with it
    suspend fun run(){
        // A card whose updatedAt is missing or cannot be parsed counts as time 0, so it is never
        // newer than a non-negative timestamp.
        RetryPoller.pollUntil(
            fetch = {
                presenter.topupRepository.listTopupCard(true)
            },
            predicate = { cards ->
                cards.any {
                    (DateUtils.instance.parseDate(it.updatedAt)?.time ?: 0) > timestamp
                }
            },
            onMatch = { cards ->
                val card = cards.firstOrNull {
                    (DateUtils.instance.parseDate(it.updatedAt)?.time ?: 0) > timestamp
                }

                if (card == null) {
                    presenter.emit(
                        ViewState.ViewMessage(
                            resourceTextNoArgs(R.string.gpay_card_not_found_error)
                        )
                    )
                    // This leaves only onMatch, without sending anything.
                    return@pollUntil
                }

                val member = presenter.meRepository.getNonParentMemberships().lastOrNull {
                    // If several memberships have this child id, the last one wins.
                    it.member?.id == paymentInput.childId
                }?.member

                val payment = member?.incomingRecurringPayments?.firstOrNull {
                    // Picks the payment whose parent is the current user; if none matches, the
                    // top-up branch below is taken instead of verification.
                    it.parent?.id == presenter.meRepository.getMe()?.id
                }

                val wrapper = if (payment == null) {
                    presenter.topupRepository.sendTopup(
                        paymentInput.value,
                        paymentInput.childId,
                        paymentInput.rule,
                        card.providerSourceId ?: ""
                    )
                } else {
                    presenter.topupRepository.sendTopupVerification(
                        paymentInput.value,
                        member?.incomingRecurringPayment?.id ?: "",
                        paymentInput.rule,
                        card.providerSourceId ?: ""
                    )
                }

                if (wrapper.errors.isNullOrEmpty()) {
                    presenter.emit(
                        ViewState.ChildId(
                            member?.id ?: ""
                        )
                    )
                    // The input is cleared only on success, so after an error it stays in the
                    // repository.
                    presenter.topupRepository.saveRecurringPaymentInput(
                        null
                    )
                } else {
                    presenter.emit(
                        ViewState.ViewMessage(
                            resourceTextNoArgs(R.string.gpay_card_not_found_error)
                        )
                    )
                }

            },
            onTimeout = {
                presenter.emit(
                    ViewState.ViewMessage(
                        resourceTextNoArgs(R.string.gpay_card_not_found_error)
                    )
                )
            }
        )
    }
}
