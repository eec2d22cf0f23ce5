/*
 * Forwards a picker row click to the adapter's item listener with the row's position and the
 * item's value.
 */
package ui.picker

import android.view.View
import eu.ralnovik.android.designsystem.picker.PickerAdapter

class PickerItemClickListener constructor(
    private val adapter: PickerAdapter,
    private val holder: PickerAdapter.PickerViewHolder,
    private val item: PickerAdapter.PickerItem
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The position is read at click time and can be NO_POSITION.
        adapter.itemClickListener.onItemClick( holder.adapterPosition, item.value )
    }

}
