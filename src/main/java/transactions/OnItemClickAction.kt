/*
 * Click callback bound to one transaction; invoking it passes that transaction's id to onClick.
 */
package transactions

import app.transactions.LastTransactionsTransactionEntity

class OnItemClickAction(
    val onClick: (id: String) -> Unit,
    val transaction: LastTransactionsTransactionEntity
) : () -> Unit {
    override fun invoke() {
        onClick.invoke(transaction.id)
    }
}
