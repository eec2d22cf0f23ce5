package app.settings2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import utils.DimensionUtils

class PaddedViewHolder(
    containerView: View,
    val onClick: ItemClickListener
) : RecyclerView.ViewHolder(containerView) {
    /**
     * Both paddings are 8 dp, converted to pixels once when the holder is built.
     */
    val horizontalPadding = DimensionUtils.dpToPx(8)
    val verticalPadding = DimensionUtils.dpToPx(8)
}
