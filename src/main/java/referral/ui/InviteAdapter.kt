/*
 * A RecyclerView ListAdapter in which each row's own viewType chooses its holder, and diffing
 * matches rows by id together with type. Each holder does its own binding.
 */
package referral.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * The referral overview's list: referred users, padded with placeholder rows. Each item names its
 * own row type.
 */
class InviteAdapter : ListAdapter<InviteAdapter.ListItem, ReferredUserViewHolder>(ItemDiff) {

    interface ListItem {
        val id: String
        val viewType: ItemViewType
    }

    enum class ItemViewType { REFERRED, PLACE_HOLDER }

    /**
     * The enum ordinal serves as the view type, and onCreateViewHolder maps it back with
     * entries[viewType], so both sides follow the enum's declared order.
     */
    override fun getItemViewType(position: Int) = getItem(position).viewType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReferredUserViewHolder =
        when (ItemViewType.entries[viewType]) {
            ItemViewType.REFERRED -> ReferredUserViewHolder.UserViewHolder(parent)
            ItemViewType.PLACE_HOLDER -> ReferredUserViewHolder.PlaceholderViewHolder(parent)
        }

    override fun onBindViewHolder(holder: ReferredUserViewHolder, position: Int) = holder.bind(getItem(position))

    private object ItemDiff : DiffUtil.ItemCallback<ListItem>() {
        // Because the type must match as well as the id, a placeholder and a referred user with
        // the same id count as different items, so the row is replaced rather than rebound.
        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) =
            oldItem.id == newItem.id && oldItem.viewType == newItem.viewType

        // Contents are compared with equals, so an item is rebound only when its equals reports a
        // change.
        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem == newItem
    }
}
