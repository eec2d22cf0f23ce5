package app.transactions3

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.display.DimensionUtils

class TransactionRowViewHolder(
    containerView: View,
    val listener: TransactionsAdapter.OnTransactionActionListener?
) : RecyclerView.ViewHolder(containerView) {
    /**
     * Converted once per holder, giving 16 dp horizontal and 8 dp vertical padding in pixels.
     */
    val horizontalPadding: Int = DimensionUtils.dpToPx(16)
    val verticalPadding: Int = DimensionUtils.dpToPx(8)
}
