/*
 * Click handler that navigates to a transaction's recurring payment via HomeViewModel2, doing
 * nothing without a recurring payment id.
 */
package eu.ralnovik.android.home

import eu.ralnovik.android.data.models.Transaction

class OpenRecurringPaymentAction(
    private val transaction: Transaction,
    private val viewModel : HomeViewModel2
): Function0<Unit> {
    override fun invoke() {
        transaction.recurringPayment?.id?.let {
            viewModel.navigate(HomeViewModel2.HomeState.OpenRecurringPaymentEffect(it))
        }
    }
}
