/*
 * Saves presenter.newLimit for the current member, category and recurrence. It then moves the
 * state to SavedStep, or to ErrorStep with the extracted message.
 */
package eu.ralnovik.android.callero.presentation

import app.extensions2.extractErrorMessage

class TransactionLimitSaver(private val presenter: SpendingLimitViewModel2) {

    suspend fun save() {
        val result = presenter.spendingLimitRepository.setSpendingLimit(
                presenter.memberId, presenter.category, presenter.recurrence, presenter.newLimit)
        // A null or empty error list counts as success.
        if (!result.errors.isNullOrEmpty()) {
            presenter.updateState { it.copy(step = CalleRoStep.ErrorStep(result.extractErrorMessage())) }
        } else {
            presenter.updateState { it.copy(step = CalleRoStep.SavedStep) }
        }
    }
}
