/*
 * Shows a list of background images, one per URL string, each loaded by Glide into an ImageView
 * with rounded bottom corners. ListAdapter diffs submitted lists with BackgroundDiffCallback, and
 * onBindViewHolder loads the URL at each position.
 */
package sharecard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import eu.ralnovik.android.R
import dimensions.DimensionUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions

class CardBackgroundAdapter : ListAdapter<String, CardBackgroundAdapter.BackgroundViewHolder>(BackgroundDiffCallback) {

    inner class BackgroundViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * A URL string is both the identity and the content, so two equal strings count as the same
     * unchanged item.
     */
    object BackgroundDiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: BackgroundViewHolder, position: Int) {
        val url = currentList[position]
        // The inflated layout's root must be an ImageView, or this cast throws ClassCastException.
        val imageView = holder.itemView as ImageView
        // Glide's order is top-left, top-right, bottom-right, bottom-left, so only the bottom
        // corners get a 24dp radius.
        val cornerRadius = GranularRoundedCorners(
            0f,
            0f,
            DimensionUtils.dpToPx(24),
            DimensionUtils.dpToPx(24)
        )
        val options = RequestOptions().transform(cornerRadius)
        Glide.with(holder.itemView.context).load(url).apply(options).into(imageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): BackgroundViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_card_custo_bg, parent, false)
        return BackgroundViewHolder(view)
    }
}
