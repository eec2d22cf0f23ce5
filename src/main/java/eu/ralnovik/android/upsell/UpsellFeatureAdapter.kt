/*
 * Shows a list of feature cards, each with a remotely loaded icon on a tinted background and a
 * formatted name. Lists of UpsellFeatureUiModel are submitted through ListAdapter, which diffs
 * them off the main thread with UpsellFeatureDiffCallback. onCreateViewHolder binds the card
 * layout by hand into a CardItemBinding, and onBindViewHolder fills that binding for each
 * position.
 */
package eu.ralnovik.android.upsell

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import binding.CardItemBinding
import app.ui.text.UiText
import eu.ralnovik.android.R
import androidx.viewbinding.ViewBindings

/**
 * Feature adapter for displaying UPSELL features in the list.
 *
 */
class UpsellFeatureAdapter : ListAdapter<UpsellFeatureAdapter.UpsellFeatureUiModel, UpsellFeatureAdapter.UpsellFeatureViewHolder>(
    UpsellFeatureDiffCallback
) {
    data class UpsellFeatureUiModel(val iconUrl: String, val background: String, val name: UiText.DynamicString)

    data class UpsellFeatureViewHolder(val binding: CardItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpsellFeatureViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_upsell_feature, parent, false)
        // Looks up the child views one by one and reports the first one that is missing
        var missingId = R.id.iv_feature
        val image = ViewBindings.findChildViewById(view, R.id.iv_feature) as ImageView?
        if (image != null) {
            missingId = R.id.tv_feature
            val text = ViewBindings.findChildViewById(view, R.id.tv_feature) as TextView?
            if (text != null) {
                val binding = CardItemBinding(view as CardView, image, text)
                return UpsellFeatureViewHolder(binding)
            }
        }
        /**
         * Reached only when a lookup returned null, so missingId holds the ID that failed; for
         * example, it is R.id.tv_feature when the image exists but the text view does not.
         */
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: UpsellFeatureViewHolder, position: Int) {
        val item = getItem(position)

        with(holder.binding) {
            val context = root.context
            Glide.with(root)
                .load(item.iconUrl)
                .into(image)
            // background must be a string that Color.parseColor accepts, such as "#RRGGBB"; any
            // other value throws IllegalArgumentException while the row is being bound.
            image.backgroundTintList = ColorStateList.valueOf(Color.parseColor(item.background))
            text.text = item.name.getSpanned(context)
        }
    }

    object UpsellFeatureDiffCallback : DiffUtil.ItemCallback<UpsellFeatureUiModel>() {
        override fun areItemsTheSame(oldItem: UpsellFeatureUiModel, newItem: UpsellFeatureUiModel): Boolean {
            // Identity is full equality, so a change to any field makes DiffUtil treat the row as
            // removed and a new one inserted; areContentsTheSame is only reached for items that
            // are already equal.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: UpsellFeatureUiModel, newItem: UpsellFeatureUiModel): Boolean {
            return oldItem.iconUrl == newItem.iconUrl &&
                oldItem.background == newItem.background &&
                oldItem.name == newItem.name
        }
    }
}
