/*
 * RecyclerView holder that keeps the row click listener and fixed 8 dp horizontal and vertical
 * paddings, each computed once through dpToPx when the holder is built.
 */
package app.settings2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.text3.dpToPx

class PaddedViewHolder(
    containerView: View,
    val onClick: ItemClickListener
) : RecyclerView.ViewHolder(containerView) {
    val horizontalPadding = dpToPx(8)
    val verticalPadding = dpToPx(8)
}
