/*
 * Works out whose card limits to show and loads that member's legal limits and current spending at
 * the same time. It then publishes a summary step into the shared view model. All results are
 * written onto the presenter passed in, and the order matters: memberId and me must be set before
 * the two requests start, and category before the title lookup. The title, description and amount
 * shown come from the category paired with the presenter's recurrence.
 */
package eu.ralnovik.android.callero.presentation

import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.TransactionLimitCategory
import eu.ralnovik.android.data.models.TransactionLimitRecurrence
import app.extensions2.isAdult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class CalleRoLoader(private val presenter: SpendingLimitViewModel2, private val childId: String, private val categoryName: String) {

    suspend fun load(scope: CoroutineScope) {
        // An empty childId means the signed-in user is viewing their own limits. If their id
        // cannot be fetched, load returns before any state changes.
        presenter.memberId = if (childId.isEmpty()) presenter.meRepository.getMe()?.id ?: return else childId
        // Family managers take the member from their non-parent memberships, which gives null if
        // none matches. Other users refresh their own record.
        presenter.me = if (presenter.meRepository.canManageFamily()) presenter.meRepository.getNonParentMemberships()
            .firstOrNull { it.member?.id == presenter.memberId }?.member
        else presenter.meRepository.refreshMe(false)
        // Both requests start before either is awaited, so they run concurrently in the caller's
        // scope.
        val legalCalleRoAsync = scope.async { presenter.spendingLimitRepository.getLegalLimits(presenter.memberId).data?.legalCalleRo }
        val currentSpendingAsync = scope.async { presenter.spendingLimitRepository.getCurrentSpendings(presenter.memberId).data?.currentSpendings }
        // Falls back to the values cached on the member when the request returns nothing
        presenter.legalSpendingLimit = legalCalleRoAsync.await() ?: presenter.me?.legalCalleRo
        presenter.currentSpending = currentSpendingAsync.await() ?: presenter.me?.currentSpendings
        // Any name other than POS, including an unknown one, maps to ATM.
        presenter.category = if (categoryName == TransactionLimitCategory.POS.name) TransactionLimitCategory.POS
        else TransactionLimitCategory.ATM
        // memberId is reset to the raw childId once the requests are done, so for a self view it
        // is empty from here on.
        presenter.memberId = childId
        val profile = presenter.me?.profile
        val canManageFamily = presenter.meRepository.canManageFamily()
        val isAdult = presenter.meRepository.getMe()?.isAdult() ?: false
        // Editing is disabled only when the user neither manages the family nor is an adult.
        val disabled = !canManageFamily && !isAdult
        var title = 0
        var description = 0
        var currentLimit = 0.0
        // Called only after legalSpendingLimit, currentSpending and category have been set.
        presenter.updateMaxLimit()
        // For example, POS with MONTHLY gives the payment monthly description and
        // currentSpending.monthlyPos, or 0.0 if it is absent. A recurrence other than WEEKLY or
        // MONTHLY leaves description at 0 and the amount at 0.0.
        when (presenter.category) {
            TransactionLimitCategory.ATM -> {
                title = R.string.spendings_limit_setup_atm_title
                when (presenter.recurrence) {
                    TransactionLimitRecurrence.WEEKLY -> {
                        description = R.string.spendings_limit_withdrawal_weekly_done
                        currentLimit = presenter.currentSpending?.weeklyAtm?.value ?: 0.0
                    }
                    TransactionLimitRecurrence.MONTHLY -> {
                        description = R.string.spendings_limit_withdrawal_monthly_done
                        currentLimit = presenter.currentSpending?.monthlyAtm?.value ?: 0.0
                    }
                    else -> Unit
                }
            }
            TransactionLimitCategory.POS -> {
                title = R.string.spendings_limit_setup_title
                when (presenter.recurrence) {
                    TransactionLimitRecurrence.WEEKLY -> {
                        description = R.string.spendings_limit_payment_weekly_done
                        currentLimit = presenter.currentSpending?.weeklyPos?.value ?: 0.0
                    }
                    TransactionLimitRecurrence.MONTHLY -> {
                        description = R.string.spendings_limit_payment_monthly_done
                        currentLimit = presenter.currentSpending?.monthlyPos?.value ?: 0.0
                    }
                    else -> Unit
                }
            }
            else -> Unit
        }
        presenter.currentLimit = currentLimit
        // The copy arguments are positional, so step, profile, the disabled flag and the adult
        // flag must follow CalleRoState's parameter order.
        presenter.updateState {
            it.copy(
                CalleRoStep.SummaryStep(presenter.getPresets(), title, description, currentLimit),
                profile,
                disabled,
                isAdult
            )
        }
    }
}
