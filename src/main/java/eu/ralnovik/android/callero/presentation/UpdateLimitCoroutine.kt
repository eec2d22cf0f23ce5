/*
 * Deletes a transaction limit. On error it shows an ErrorStep and stops. Otherwise it
 * force-refreshes the user and family data, then reloads the member's screen.
 */
package eu.ralnovik.android.callero.presentation

import eu.ralnovik.android.data.models.ResponseWrapper
import app.extensions2.extractErrorMessage

suspend fun SpendingLimitViewModel2.updateLimit(limitId: String) {
     val result: ResponseWrapper<Boolean> = spendingLimitRepository.deleteTransactionLimit(transactionLimitId = limitId)

     // The early return skips both refreshes and the reload whenever the response lists any error.
     if (!result.errors.isNullOrEmpty()) {
         updateState {
             it.withStep(
                 CalleRoStep.ErrorStep(
                     result.extractErrorMessage()
                 )
             )
         }.also { return }
     }

     val type = selectedLimits.first { it?.id == limitId }!!.transactionType.name
     meRepository.refreshMe(true)
     meRepository.refreshFamily(true)

     // Runs only after both refreshes have finished.
     loadCalleRo(memberId = memberId)
}
