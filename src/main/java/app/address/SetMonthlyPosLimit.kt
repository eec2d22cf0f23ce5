/*
 * Sends a new monthly POS spending limit for the current member and moves the screen state from
 * loading to either success or an error message.
 */
package app.address

import app.address.SpendingLimitViewModel.State
import app.address.SpendingLimitViewModel.Step
import app.extensions2.extractErrorMessage
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.TransactionLimitCategory
import eu.ralnovik.android.data.models.TransactionLimitRecurrence

suspend fun SpendingLimitViewModel.setMonthlyPosLimit(monthlyPosLimit: Int) {

    updateState { State(step = Step.LoadingStep) }

    val result: ResponseWrapper<Boolean> = spendingLimitRepository.setSpendingLimit(
        childId = memberId.orEmpty(),
        category = TransactionLimitCategory.POS,
        recurrence = TransactionLimitRecurrence.MONTHLY,
        amount = monthlyPosLimit.toDouble(),
    )

    when {

        // A null or empty errors list counts as success; any error fails the step, whatever
        // Boolean the response carries.
        result.errors.isNullOrEmpty() -> updateState {
            State(step = Step.SuccessStep)
        }

        else -> updateState {
            State(step = Step.ErrorStep(msg = result.extractErrorMessage()))
        }
    }
}
