/*
 * Shows BenefitItem rows in a RecyclerView, inflating every row from the same item layout whatever
 * its kind. Each submitted list is diffed by BenefitDiffCallback, and onBindViewHolder writes the
 * row's text into the card's label.
 */
package eu.ralnovik.android.offboarding.benefits

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import eu.ralnovik.android.R
import app.binding.CardBinding

class BenefitsAdapter : ListAdapter<BenefitItem, BenefitsAdapter.BenefitViewHolder>(BenefitDiffCallback) {

    class BenefitViewHolder(val binding: CardBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * viewType is ignored because both kinds share one layout, and attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitViewHolder =
        BenefitViewHolder(
            CardBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_offboarding_benefits,
                    parent,
                    false,
                )
            )
        )

    override fun onBindViewHolder(holder: BenefitViewHolder, position: Int) {
        val itemData = getItem(position)
        holder.binding.run {
            // Checkboxes text is rendered as spanned text using the row's context, while Perk sets
            // the label from its resource id.
            when (itemData) {
                is BenefitItem.Checkboxes -> label.text = itemData.title.getSpanned(root.context)
                is BenefitItem.Perk -> label.setText(itemData.titleRes)
            }
        }
    }

    object BenefitDiffCallback : DiffUtil.ItemCallback<BenefitItem>() {
        /**
         * Identity uses full data-class equality, so an item whose content changes counts as a
         * different item and is removed and re-added rather than updated in place.
         */
        override fun areItemsTheSame(oldItem: BenefitItem, newItem: BenefitItem) = oldItem == newItem

        override fun areContentsTheSame(oldItem: BenefitItem, newItem: BenefitItem): Boolean =
            when (oldItem) {
                is BenefitItem.Perk -> when (newItem) {
                    is BenefitItem.Checkboxes -> false
                    is BenefitItem.Perk -> oldItem.titleRes == newItem.titleRes
                }
                is BenefitItem.Checkboxes -> when (newItem) {
                    is BenefitItem.Checkboxes -> oldItem.title == newItem.title
                    is BenefitItem.Perk -> false
                }
            }
    }
}
