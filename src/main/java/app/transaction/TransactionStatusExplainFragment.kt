package app.transaction

import app.dialogs.BaseCoroutineFragment
import customerservice.CustomerServiceFacade
import org.koin.android.ext.android.inject

/**
 * Sheet explaining a transaction's status (its "status" argument); its help button opens the chat
 * with customer service.
 */
class TransactionStatusExplainFragment : BaseCoroutineFragment() {
    val customerServiceFacade: CustomerServiceFacade by inject()
}
