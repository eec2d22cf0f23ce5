/*
 * Click handler that closes the target for action 0. Any other action casts the target to
 * TransactionStatusExplainFragment and opens the customer service chat with the TransactionStatus
 * source.
 */
package app.kyc

import android.view.View
import app.dialogs.BaseCoroutineFragment
import customerservice.CustomerServiceFacade
import app.transaction.TransactionStatusExplainFragment

class PoaStepClickListener(
    private val target: BaseCoroutineFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> target.closeSelf()
            else -> (target as TransactionStatusExplainFragment).customerServiceFacade
                .openChat(CustomerServiceFacade.Source.TransactionStatus)
        }
    }
}
