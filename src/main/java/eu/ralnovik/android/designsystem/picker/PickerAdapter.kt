/*
 * Supplies picker rows to a RecyclerView from an in-memory item list. submitList replaces the
 * whole list, and each row is inflated from the item_picker layout and shows its item's label.
 * Each bind attaches a new PickerItemClickListener built from this adapter, the holder and the
 * item. OnItemClickListener carries a clicked position and value back to the owner.
 */
package eu.ralnovik.android.designsystem.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.TitleBinding
import eu.ralnovik.android.R
import ui.picker.PickerItemClickListener

/**
 * PickerAdapter for RecyclerView
 */
class PickerAdapter(val itemClickListener: OnItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: MutableList<PickerItem> = mutableListOf()


    fun submitList(newList: List<PickerItem>) {
        items.clear()
        items.addAll(newList)
        // Redraws every row, since the whole list was replaced without computing a diff.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_picker, parent, false)
        return PickerViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The cast holds because onCreateViewHolder only creates PickerViewHolder instances.
        with(holder as PickerViewHolder) {
            binding.text.text = item.label
            itemView.setOnClickListener(PickerItemClickListener(this@PickerAdapter, this, item))

        }
    }

    inner class PickerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: TitleBinding = TitleBinding.bind(itemView)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, value: String)
    }

    /**
     * PickerItem data class
     */
    data class PickerItem(
        val id: String,
        val label: String,
        val value: String
    )
}
