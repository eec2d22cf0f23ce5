/*
 * Inflates the referral row layout with attachToRoot false, because RecyclerView attaches item
 * views itself, and keeps the listener that ReferralClickHandler calls.
 */
package app.settings2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import eu.ralnovik.android.R

class ReferralViewHolder(parent: ViewGroup, onClick: ItemClickListener) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_settings_referral,
            parent,
            false
        )
    ) {
    val onClick = onClick
}
