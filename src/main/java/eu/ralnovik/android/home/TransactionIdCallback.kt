/*
 * Turns a (String) -> Unit callback into a no-argument action that passes the stored transaction's
 * id.
 */
package eu.ralnovik.android.home

import eu.ralnovik.android.data.models.Transaction

class TransactionIdCallback(
    private val callback: (String) -> Unit,
    private val transaction: Transaction,
) : () -> Unit {
    override fun invoke() {
        callback(transaction.id)
    }
}
