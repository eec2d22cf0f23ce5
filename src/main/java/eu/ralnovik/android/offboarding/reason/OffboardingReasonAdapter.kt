/*
 * Shows the offboarding reason cards in a RecyclerView, bound from ReasonUiModel items in the
 * current list. The adapter keeps no selection state: a tap calls the item's own onReasonSelected,
 * and a changed selection only appears once a new list is submitted.
 */
package eu.ralnovik.android.offboarding.reason

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.text3.dpToPx
import eu.ralnovik.android.databinding.ItemOffboardingReasonBinding
import app.extensions.setSafeOnClickListener

class OffboardingReasonAdapter(val context: Context) :
    ListAdapter<OffboardingReasonViewModel.ReasonUiModel, OffboardingReasonAdapter.ReasonViewHolder>(
        ReasonDiffCallback
    ) {

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        val data = currentList[position]
        with(holder.binding) {
            ivIcon.setImageResource(data.emoji)
            tvTitle.text = data.label.getSpanned(root.context)
            secondCard.apply {
                isSelected = data.isSelected
                // Selected cards are raised to 8 and others are flat at 0, both passed through
                // dpToPx before being used as elevation.
                cardElevation = dpToPx(if (data.isSelected) 8 else 0).toFloat()
            }
            llParent.setSafeOnClickListener { data.onReasonSelected() }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
        // Inflated with the adapter's constructor context; attachToRoot is false because
        // RecyclerView attaches the row itself.
        val binding =
            ItemOffboardingReasonBinding.inflate(LayoutInflater.from(context), parent, false)
        return ReasonViewHolder(binding)
    }

    class ReasonViewHolder(val binding: ItemOffboardingReasonBinding) : RecyclerView.ViewHolder(binding.root)

    object ReasonDiffCallback : DiffUtil.ItemCallback<OffboardingReasonViewModel.ReasonUiModel>() {
        /**
         * Every old item counts as the same as every new one, so areContentsTheSame alone decides
         * whether a row is rebound.
         */
        override fun areItemsTheSame(
            oldItem: OffboardingReasonViewModel.ReasonUiModel,
            newItem: OffboardingReasonViewModel.ReasonUiModel
        ): Boolean = true

        /**
         * Only label and isSelected are compared, so a change to emoji or to the click callback
         * alone does not cause a rebind.
         */
        override fun areContentsTheSame(
            oldItem: OffboardingReasonViewModel.ReasonUiModel,
            newItem: OffboardingReasonViewModel.ReasonUiModel
        ): Boolean = oldItem.label == newItem.label && oldItem.isSelected == newItem.isSelected
    }
}
