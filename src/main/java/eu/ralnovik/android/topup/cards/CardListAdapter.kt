/*
 * Shows three kinds of top-up row in one list, all inflated from the same item layout, with the
 * view type only separating the recycling pools. bind picks the kind by interface: a card or
 * wallet row, the add-card row, or anything else as the teen-pays row. Clicks are not acted on
 * here; they go back through each item's onItemClicked with the item and a ClickAction.
 */
package eu.ralnovik.android.topup.cards

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.text.UiText
import eu.ralnovik.android.R

/**
 * The rows of the top-up card list: saved cards and wallets ([CardItemProvider]), the add-card
 * footer ([CardListItem]) and the "your teen pays with Kard" row ([SubscriptionItem]).
 */
class CardListAdapter : ListAdapter<CardListAdapter.CardItem, CardListAdapter.CardViewHolder>(DiffCallback) {

    /**
     * The ordinals are the RecyclerView view types, so reordering the entries changes them; the
     * view type does not change the layout.
     */
    enum class ItemViewType { CARD_SELECTION, CARD_DETAIL, FOOTER_ADD_CARD, TEEN_PAYS_FOR_KARD }

    /** What a click on a row means: open the card, pick it, or follow the add-card link. */
    enum class ClickAction { SELECT, ACTION_BUTTON, ACTION_LINK }

    /**
     * DiffUtil compares this id to tell whether two rows are the same entry.
     */
    interface ClickedEntry {
        val id: String
    }

    interface CardItem : ClickedEntry {
        val viewType: ItemViewType
        val isSelected: Boolean
    }

    interface CardItemProvider : CardItem {
        val icon: Int
        val label: UiText
        val isEnabled: Boolean
        val hasError: Boolean
        /**
         * Receives the clicked item and the action, so one callback can serve every row.
         */
        val onItemClicked: (CardItemProvider, ClickAction) -> Unit
    }

    interface CardListItem : CardItem {
        /**
         * A string resource id, unlike the UiText label of CardItemProvider.
         */
        val label: Int
        /**
         * A drawable resource set as the row background; when it is null, the row's current
         * background stays.
         */
        val background: Int?
        val hasArrow: Boolean
        val isEnabled: Boolean
        val onItemClicked: (ClickedEntry, ClickAction) -> Unit
    }

    interface SubscriptionItem : CardItem {
        val onError: Boolean
    }

    /**
     * The same id means the same row, so moves and updates animate; contents are compared with the
     * implementations' equals, and a row is redrawn only when that returns false.
     */
    object DiffCallback : DiffUtil.ItemCallback<CardItem>() {
        override fun areItemsTheSame(oldItem: CardItem, newItem: CardItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: CardItem, newItem: CardItem) = oldItem == newItem
    }

    override fun getItemViewType(position: Int): Int = getItem(position).viewType.ordinal

    /**
     * Every view type inflates the same layout, and bind fills it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder =
        CardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_topup_card, parent, false))

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) = holder.bind(getItem(position))

    class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // requireViewById throws if the layout lacks the view, so a missing id fails when the
        // holder is created.
        private val icon: ImageView = ViewCompat.requireViewById<ImageView>(view, R.id.ivTopupCardIcon)
        private val label: TextView = ViewCompat.requireViewById<TextView>(view, R.id.tvTopupCardLabel)
        private val mark: ImageView = ViewCompat.requireViewById<ImageView>(view, R.id.ivTopupCardMark)

        // A holder may be rebound to another kind of row, so each branch sets the icon visibility,
        // text colour, mark and click listener again.
        fun bind(item: CardItem) {
            itemView.isSelected = item.isSelected
            when (item) {
                is CardItemProvider -> {
                    icon.isVisible = true
                    icon.setImageResource(item.icon)
                    label.text = item.label.getSpanned(itemView.context)
                    // Rows with an error show red text, all others black.
                    label.setTextColor(if (item.hasError) Color.RED else Color.BLACK)
                    // Managed cards open their detail; elsewhere a tap picks the card.
                    val detail = item.viewType == ItemViewType.CARD_DETAIL
                    // Example: a selected CARD_SELECTION row shows the check, an unselected one
                    // hides the mark, and a CARD_DETAIL row always shows the arrow.
                    mark.isVisible = detail || item.isSelected
                    mark.setImageResource(if (detail) R.drawable.ic_arrow_right else R.drawable.ic_checked)
                    itemView.isEnabled = item.isEnabled
                    itemView.setOnClickListener {
                        // A detail row reports SELECT, and any other card row reports
                        // ACTION_BUTTON.
                        item.onItemClicked(item, if (detail) ClickAction.SELECT else ClickAction.ACTION_BUTTON)
                    }
                }
                is CardListItem -> {
                    icon.isVisible = true
                    icon.setImageResource(R.drawable.ic_plus)
                    label.setText(item.label)
                    label.setTextColor(Color.BLACK)
                    // Only a non-null background is applied.
                    item.background?.let(itemView::setBackgroundResource)
                    mark.isVisible = item.hasArrow
                    mark.setImageResource(R.drawable.ic_arrow_right)
                    // The add-card row always reports ACTION_LINK.
                    itemView.setOnClickListener { item.onItemClicked(item, ClickAction.ACTION_LINK) }
                }
                else -> {
                    // Any CardItem that is neither of the two interfaces above lands here,
                    // SubscriptionItem included, with no icon and fixed text.
                    icon.isVisible = false
                    label.setText(R.string.topup_teen_pays_with_kard)
                    label.setTextColor(Color.BLACK)
                    mark.isVisible = item.isSelected
                    mark.setImageResource(R.drawable.ic_checked)
                    // Clearing the listener stops a click handler left over from an earlier row
                    // from firing on this one.
                    itemView.setOnClickListener(null)
                }
            }
        }
    }
}
