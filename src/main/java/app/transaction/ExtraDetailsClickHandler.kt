/*
 * Handles a tap on a transaction's extra-details view. It reads the screen view model's
 * transaction, and only pending, dangling or rejected ones react. A transaction with an
 * extra-details URL opens it as a deeplink, flagged by whether the user can manage the family.
 * Otherwise it navigates to a status event.
 */
package app.transaction

import android.net.Uri
import android.view.View
import eu.ralnovik.android.data.models.Transaction
import app.transaction.TransactionDetailFragment

class ExtraDetailsClickHandler(val screen: TransactionDetailFragment) : (View) -> Unit
{
    override fun invoke(v: View)
    {
        with(screen) {
            val transaction = viewModel.transaction

            if (transaction?.status == Transaction.Status.PENDING
                || transaction?.status == Transaction.Status.DANGLING
                || transaction?.status == Transaction.Status.REJECTED) {
                val deeplinkUrl = transaction.extraDetailsUrl
                if (deeplinkUrl != null) {
                    val uri = Uri.parse(deeplinkUrl)
                    val isPrimary = viewModel.meRepository.canManageFamily()
                    viewModel.navigate(SocialStoryEvent.DeeplinkEvent(isPrimary, uri))
                } else {
                    // A rejected transaction without a URL has nowhere to go, so the tap does
                    // nothing.
                    if (transaction?.status != Transaction.Status.REJECTED)
                        transaction?.status?.let {
                            viewModel.navigate(SocialStoryEvent.TransactionStatusEvent(it))
                        }
                }
            }
        }
    }
}
