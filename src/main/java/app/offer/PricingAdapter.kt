/*
 * Shows the plan comparison list in a RecyclerView, with one Header item followed by feature Rows.
 * Every item inflates the same layout. bindFeatureItem then switches which views are shown for a
 * header or a row. For rows it passes each plan's ButtonStyle to OfferValueBinder, which fills in
 * that column's icon or text. ListAdapter uses OfferArgumentDiffCallback to work out changes
 * whenever a new list is submitted.
 */
package app.offer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemRowBinding
import eu.ralnovik.android.R
import java.util.Locale

class PricingAdapter : ListAdapter<FeatureItem, RecyclerView.ViewHolder>(OfferArgumentDiffCallback) {

    /**
     * Holds the generated binding, so binding code reaches the row's views directly.
     */
    class OfferArgumentViewHolder(val binding: ItemRowBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * viewType is ignored, so headers and rows share the item_offer_argument layout and differ
     * only in visibility.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        OfferArgumentViewHolder(
            ItemRowBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_offer_argument,
                    parent,
                    false
                )
            )
        )

    /**
     * The cast holds because onCreateViewHolder only ever creates OfferArgumentViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OfferArgumentViewHolder).binding.bindFeatureItem(currentList[position])
    }

    object OfferArgumentDiffCallback : DiffUtil.ItemCallback<FeatureItem>() {
        /**
         * Header matches only Header, and Rows match only when all three fields are equal. For
         * example, a Row whose comfort style changes counts as a different item, so it is removed
         * and inserted rather than updated.
         */
        override fun areItemsTheSame(oldItem: FeatureItem, newItem: FeatureItem): Boolean =
            oldItem == newItem

        /**
         * Only reached for items that areItemsTheSame accepted, so in practice both sides are the
         * same kind.
         */
        override fun areContentsTheSame(oldItem: FeatureItem, newItem: FeatureItem): Boolean =
            when (oldItem) {
                FeatureItem.Header -> true
                is FeatureItem.Row -> when (newItem) {
                    FeatureItem.Header -> false
                    is FeatureItem.Row -> oldItem.argumentResId == newItem.argumentResId
                }
            }
    }

    /**
     * binds the two different [FeatureItem]s with their respective layouts
     */
    fun ItemRowBinding.bindFeatureItem(uim: FeatureItem) {
        // Upper-cases whatever text the label already holds, using the device locale. Repeating
        // this on a recycled view gives the same result.
        labelOne.text = labelOne.text.toString().toUpperCase(Locale.getDefault())
        labelTwo.text = labelTwo.text.toString().toUpperCase(Locale.getDefault())
        // Holders are recycled, so both branches set the visibility of every view they touch.
        // Otherwise a header could keep a previous row's views, or the reverse.
        when (uim) {
            // change visibilities of relevant Views for the top-row
            FeatureItem.Header -> {
                labelOne.isVisible = true
                labelTwo.isVisible = true
                labelThree.isVisible = true
                spacer.isVisible = true

                // change visibilities of the argument rows
                imageviewOfferArgRowBasic.isInvisible = true
                textviewOfferArgRowBasic.isInvisible = true
                labelSix.isInvisible = true
                imageviewOfferArgRowComfort.isInvisible = true
                textviewOfferArgRowComfort.isInvisible = true
            }
            // change visibilities of relevant Views for the argument rows
            is FeatureItem.Row -> {
                labelOne.isInvisible = true
                labelTwo.isInvisible = true
                labelThree.isInvisible = true
                // Gone rather than invisible, so the spacer takes no room in feature rows.
                spacer.isGone = true

                imageviewOfferArgRowBasic.isVisible = true
                textviewOfferArgRowBasic.isVisible = true
                labelSix.isVisible = true
                imageviewOfferArgRowComfort.isVisible = true
                textviewOfferArgRowComfort.isVisible = true

                // initialize argument titles and styles
                labelSix.setText(uim.argumentResId)
                // The basic and comfort columns are bound independently, each from its own
                // ButtonStyle.
                OfferValueBinder.bindOfferValue(uim.basicOfferValue, textviewOfferArgRowBasic, imageviewOfferArgRowBasic)
                OfferValueBinder.bindOfferValue(uim.comfortOfferValue, textviewOfferArgRowComfort, imageviewOfferArgRowComfort)
            }
        }
    }
}
