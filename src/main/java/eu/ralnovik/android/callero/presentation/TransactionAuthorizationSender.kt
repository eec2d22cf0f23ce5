/*
 * Sends an authorization change for the presenter's current member and the given category, then
 * shows an error step if the response reports errors.
 */
package eu.ralnovik.android.callero.presentation

import eu.ralnovik.android.data.models.TransactionAuthorizationCategory
import app.extensions2.extractErrorMessage
import io.github.wax911.library.model.request.QueryContainerBuilder

class TransactionAuthorizationSender(private val presenter: SpendingLimitViewModel2, private val type: TransactionAuthorizationCategory, private val isAuthorized: Boolean) {

    suspend fun send() {
        val data = QueryContainerBuilder().apply {
            putVariable("childId", presenter.memberId)
            putVariable("authorizationType", type)
            putVariable("isAuthorized", isAuthorized)
        }
        val result = presenter.spendingLimitRepository.setAuthorization(data)
        // Only ATM changes trigger a reload. The reload runs before the error check, so a failed
        // request still reloads, and the error step is set after it.
        if (type == TransactionAuthorizationCategory.ATM)
            presenter.loadCalleRo(presenter.memberId)
        if (!result.errors.isNullOrEmpty()) {
            presenter.updateState { it.copy(step = CalleRoStep.ErrorStep(result.extractErrorMessage())) }
        }
    }
}
