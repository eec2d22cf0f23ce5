/*
 * Shows ATMs as pages backed by a ListAdapter, which diffs each new list with AtmDiff so that only
 * changed pages rebind. Every item uses the same item_atm layout, but getItemViewType reports the
 * fee kind, so holders are pooled per kind. onBindViewHolder fills the texts and wires three click
 * handlers built from the bound item: the fee text, the info icon and the whole card.
 */
package eu.ralnovik.android.atm

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money

/**
 * Pages of the ATM list under the map: one card per ATM with its name, address, distance and fee
 * kind; the fee views open the fee explanation and the card itself starts the navigation.
 */
class AtmAdapter : ListAdapter<AtmAdapter.AtmItem, AtmAdapter.AtmViewHolder>(AtmDiff) {

    /**
     * The ordinal doubles as the RecyclerView view type: FEES is 0, NO_FEES 1 and UNKNOWN 2.
     * Reordering the constants therefore changes the type numbers.
     */
    enum class AtmViewType { FEES, NO_FEES, UNKNOWN }

    interface AtmItem {
        val id: String
        val viewType: AtmViewType
        val value: Double?
        val name: String
        val address: String
        val distance: Long
        val fees: Money?
        val onItemClicked: (AtmItemAction, AtmItem) -> Unit

        enum class AtmItemAction { NAVIGATION, FEES_INFO }
    }

    class AtmViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws when an id is missing from item_atm, so a broken layout fails
         * when the holder is created rather than at bind time.
         */
        val name = view.requireViewById<TextView>(R.id.tvAtmName)
        val address = view.requireViewById<TextView>(R.id.tvAtmAddress)
        val distance = view.requireViewById<TextView>(R.id.tvAtmDistance)
        val fees = view.requireViewById<TextView>(R.id.tvAtmFees)
        val feesInfo = view.requireViewById<View>(R.id.ivAtmFeesInfo)
    }

    override fun getItemViewType(position: Int): Int = getItem(position).viewType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AtmViewHolder =
        AtmViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_atm, parent, false))

    override fun onBindViewHolder(holder: AtmViewHolder, position: Int) {
        val item = getItem(position)
        holder.name.text = item.name
        holder.address.text = item.address
        // The Long distance is the format argument of atm_map_distance, e.g. 350 fills its
        // placeholder with 350.
        holder.distance.text = holder.itemView.context.getString(R.string.atm_map_distance, item.distance)
        holder.fees.setText(
            when (item.viewType) {
                AtmViewType.FEES -> R.string.atm_map_info_fees_title
                AtmViewType.NO_FEES -> R.string.atm_map_info_no_fees_title
                AtmViewType.UNKNOWN -> R.string.atm_map_info_unknown_fees_title
            }
        )
        // The handlers are rebuilt on each bind, so a recycled holder's listeners act on the item
        // now at this position and not on an earlier one.
        val feesInfoClick = FeesInfoClickHandler(item)
        holder.fees.setOnClickListener { feesInfoClick(it) }
        val feesInfoSecondaryClick = FeesInfoSecondaryClickHandler(item)
        holder.feesInfo.setOnClickListener { feesInfoSecondaryClick(it) }
        val navigationClick = NavigationClickHandler(item)
        holder.itemView.setOnClickListener { navigationClick() }
    }

    private object AtmDiff : DiffUtil.ItemCallback<AtmItem>() {
        override fun areItemsTheSame(oldItem: AtmItem, newItem: AtmItem): Boolean = oldItem.id == newItem.id

        /**
         * Relies on the equals of the AtmItem implementation. A false result rebinds the page,
         * while the matching id from areItemsTheSame keeps it in place.
         */
        override fun areContentsTheSame(oldItem: AtmItem, newItem: AtmItem): Boolean = oldItem == newItem
    }
}
