/*
 * Renders SimpleStepItem rows in a RecyclerView through ListAdapter, which diffs each submitted
 * list with the shared SimpleStepDiffCallback instance. onCreateViewHolder inflates
 * item_simple_step and wraps it with bindItemRow. onBindViewHolder passes the item at that
 * position to SimpleStepViewHolder.bind, which picks one of two icon slots, loads the icon with
 * Glide and resolves its colors from theme attributes.
 */
package app.elledex

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemRowBinding2
import app.ui.text3.resolveAttrResourceId
import com.bumptech.glide.Glide
import eu.ralnovik.android.R
import androidx.core.content.ContextCompat

public class InfoAdapter : ListAdapter<SimpleStepItem, RecyclerView.ViewHolder>(
    SimpleStepDiffCallback.instance) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SimpleStepViewHolder(
            bindItemRow(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_simple_step, parent, false)
            )
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        (holder as SimpleStepViewHolder).bind(getItem(position))
    }

    public class SimpleStepViewHolder(val binding: ItemRowBinding2) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SimpleStepItem) {
            with(binding) {
                // A non-null iconBgColor selects the start slot and hides the end one, and a null
                // one does the reverse, so exactly one icon shows per row.
                startIcon.isVisible = item.iconBgColor != null
                endIcon.isVisible = item.iconBgColor == null

                val icon = if (item.iconBgColor == null) endIcon else startIcon

                Glide.with(root)
                    .load(item.iconRes)
                    .into(icon)

                // When iconColorTint is null, imageTintList is cleared so no earlier bind's tint
                // stays on this view.
                icon.imageTintList = item.iconColorTint?.let {
                        ColorStateList.valueOf(ContextCompat.getColor(itemView.context, it.resolveAttrResourceId(itemView.context)))
                }
                // When iconBgColor is null, the start icon keeps the background tint from an
                // earlier bind, but that view is hidden by the visibility set above.
                item.iconBgColor?.let {
                    startIcon.backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(itemView.context, it.resolveAttrResourceId(itemView.context)))
                }
                text.text = item.text.getSpanned(root.context)
                text.setTextColor(ContextCompat.getColor(itemView.context, item.textColor.resolveAttrResourceId(itemView.context)))
            }
        }
    }

    public class SimpleStepDiffCallback : DiffUtil.ItemCallback<SimpleStepItem>() {
        /**
         * This compares identity, not equality, so a rebuilt item equal to an old one counts as a
         * different item, and resubmitting rebuilt lists gives remove and insert changes instead
         * of none.
         */
        override fun areItemsTheSame(oldItem: SimpleStepItem, newItem: SimpleStepItem): Boolean {
            return newItem === oldItem
        }

        override fun areContentsTheSame(oldItem: SimpleStepItem, newItem: SimpleStepItem): Boolean {
            return newItem == oldItem
        }

        companion object {
            val instance = SimpleStepDiffCallback()
        }
    }
}
