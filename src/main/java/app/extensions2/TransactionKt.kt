/*
 * Turns a transaction status into its localized label from string resources.
 */
package app.extensions2

import android.content.Context
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Transaction

fun Transaction.Status.getStatusLabel(context : Context): String {
    // The when is exhaustive over the enum, so adding a status fails compilation until it gets a
    // label.
    return when (this) {
        Transaction.Status.SETTLED -> context.getString(R.string.transaction_status_settled)
        Transaction.Status.PENDING -> context.getString(R.string.transaction_status_pending)
        // Dangling transactions share the pending label, so users see them as pending.
        Transaction.Status.DANGLING -> context.getString(R.string.transaction_status_pending)
        Transaction.Status.CANCELLED -> context.getString(R.string.transaction_status_cancelled)
        Transaction.Status.REJECTED -> context.getString(R.string.transaction_status_rejected)
        Transaction.Status.REFUNDED -> context.getString(R.string.transaction_status_refunded)
    }
}
