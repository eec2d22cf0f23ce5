/*
 * A callback that asks the owning view model to navigate with a TransactionIdEvent carrying this
 * transaction's id.
 */
package app.transaction

import eu.ralnovik.android.data.models.Transaction

internal class TransactionOpenEmitter(
    private val owner: TransactionCommentsViewModel,
    private val transaction: Transaction
) : () -> Unit {

    override fun invoke() {
        owner.navigate(SocialStoryEvent.TransactionIdEvent(transaction.id))
    }
}
