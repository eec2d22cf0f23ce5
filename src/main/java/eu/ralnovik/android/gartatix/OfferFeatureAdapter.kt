/*
 * Shows offer features in a RecyclerView, inflating each row from item_offer_feature and binding
 * it through IconTitleBinding. Lists submitted to this ListAdapter are diffed with
 * FeatureDiffCallback, so only changed rows are rebound. Each title is the feature's UiText
 * resolved to a spanned string.
 */
package eu.ralnovik.android.gartatix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.IconTitleBinding
import eu.ralnovik.android.R
import app.ui.text.UiText

class OfferFeatureAdapter :
    ListAdapter<OfferFeatureAdapter.FeatureUiModel, OfferFeatureAdapter.FeatureViewHolder>(FeatureDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_offer_feature, parent, false)
        return FeatureViewHolder(IconTitleBinding.bind(view))
    }

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        val item = currentList[position]
        with(holder.binding) {
            title.text = item.textUiText.getSpanned(root.context)
        }
    }

    class FeatureViewHolder(val binding: IconTitleBinding) : RecyclerView.ViewHolder(binding.root)

    object FeatureDiffCallback : DiffUtil.ItemCallback<FeatureUiModel>() {
        /**
         * With one field, identity and content compare the same value, so edited text appears as a
         * removal plus an insertion, not an update.
         */
        override fun areItemsTheSame(oldItem: FeatureUiModel, newItem: FeatureUiModel): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: FeatureUiModel, newItem: FeatureUiModel): Boolean =
            oldItem.textUiText == newItem.textUiText
    }

    data class FeatureUiModel(val textUiText: UiText)
}
