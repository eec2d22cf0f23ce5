/*
 * Shows checkbox rows in a RecyclerView. Each row is inflated from the offboarding checkbox
 * layout, its icon's selected state mirrors the model's checked flag, its label is rendered from
 * the model's text, and a click runs the model's own callback. New lists are diffed with
 * CheckboxDiffCallback.
 */
package app.offboarding.checkbox

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemBinding
import app.extensions.setSafeOnClickListener
import eu.ralnovik.android.R

class CheckboxAdapter : ListAdapter<CheckboxUiModel, CheckboxAdapter.CheckboxViewHolder>(CheckboxDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckboxViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_offboarding_checkbox, parent, false)
        return CheckboxViewHolder(ItemBinding.bind(view))
    }

    override fun onBindViewHolder(holder: CheckboxViewHolder, position: Int) {
        val item = currentList[position]

        // The listener is replaced on every bind, so a recycled holder calls back the model now at
        // its position rather than an earlier one.
        holder.binding.root.setSafeOnClickListener(CheckboxClickAction(item))
        holder.binding.icon.isSelected = item.isChecked
        holder.binding.label.text = item.label.getSpanned(holder.binding.root.context)
    }

    inner class CheckboxViewHolder(val binding: ItemBinding) : RecyclerView.ViewHolder(binding.root)

    object CheckboxDiffCallback : DiffUtil.ItemCallback<CheckboxUiModel>() {

        /**
         * Any old row matches any new row, so DiffUtil reports content changes in place instead of
         * moves, inserts or removals.
         */
        override fun areItemsTheSame(oldItem: CheckboxUiModel, newItem: CheckboxUiModel): Boolean = true

        override fun areContentsTheSame(oldItem: CheckboxUiModel, newItem: CheckboxUiModel): Boolean {
            // The callback is left out of this comparison, so a model that differs only in its
            // lambda is not rebound.
            return oldItem.label == newItem.label && oldItem.isChecked == newItem.isChecked
        }
    }
}
