/*
 * Shows each item of the submitted list as a Material chip created in code and reports taps to the
 * TextInputListener given at construction. The listener gets the chip's value, with append set to
 * true only for emoji items.
 */
package eu.ralnovik.android.designsystem

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip

/**
 * The chips under KStarterTextField: a tapped emoji is appended to the typed text, a tapped ice
 * breaker replaces it.
 */
class ChipAdapter(private val listener: TextInputListener) :
    ListAdapter<ChipAdapter.Item, ChipAdapter.ChipViewHolder>(ItemDiff) {

    interface TextInputListener {
        fun updateText(value: String, append: Boolean)
    }

    enum class ItemType { ITEM_EMOJI, ITEM_ICE_BREAKER }

    data class Item(val type: ItemType, val value: String)

    class ChipViewHolder(val chip: Chip) : RecyclerView.ViewHolder(chip)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChipViewHolder(Chip(parent.context))

    override fun onBindViewHolder(holder: ChipViewHolder, position: Int) {
        val item = getItem(position)
        holder.chip.text = item.value
        /**
         * The click lambda captures the item bound at this position, and each rebind replaces it,
         * so a recycled chip never reports the item it showed before.
         */
        holder.chip.setOnClickListener { listener.updateText(item.value, item.type == ItemType.ITEM_EMOJI) }
    }

    private object ItemDiff : DiffUtil.ItemCallback<Item>() {
        /**
         * Identity is full equality of type and value, so an item whose value changes counts as a
         * removal plus an insertion, never as a changed row.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
        override fun areContentsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
    }
}
