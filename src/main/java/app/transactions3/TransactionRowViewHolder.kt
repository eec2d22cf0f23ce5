/*
 * Transaction row holder with an optional action listener and fixed paddings of 16 and 8 dp,
 * converted to pixels once at construction.
 */
package app.transactions3

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.text3.dpToPx

class TransactionRowViewHolder(
    containerView: View,
    val listener: TransactionListAdapter.OnTransactionActionListener?
) : RecyclerView.ViewHolder(containerView) {
    val horizontalPadding: Int = dpToPx(16)
    val verticalPadding: Int = dpToPx(8)
}
