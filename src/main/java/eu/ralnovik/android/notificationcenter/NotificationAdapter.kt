package eu.ralnovik.android.notificationcenter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * The notification centre's list: money requests under their section (with a "see all" row),
 * then the notifications. [items] is the list shown; the fragment diffs the next list against it.
 */
class NotificationAdapter(val listener: NotificationListener?) : RecyclerView.Adapter<NotificationViewHolder>() {

    /** A row of the list, matched across updates by [id]. */
    interface Row {
        val id: String
        fun viewType(): NotificationViewType
    }

    enum class NotificationViewType {
        NOTIFICATION, MONEY_REQUEST, SECTION, SEE_ALL_MONEY_REQUEST_TEEN, SEE_ALL_MONEY_REQUEST_PARENT
    }

    interface NotificationListener {
        fun onDismiss(id: String)
        fun onActionConfirmed(id: String, isTeen: Boolean)
        fun onSeeAllClicked(viewType: NotificationViewType)
        fun onNotificationClicked(id: String)
        fun onToggleRead(id: String, shouldAddReadId: Boolean)
    }

    val items: MutableList<Row> = mutableListOf()

    override fun getItemViewType(position: Int) = items[position].viewType().ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder =
        when (NotificationViewType.entries[viewType]) {
            NotificationViewType.NOTIFICATION -> NotificationViewHolder.NotificationItemViewHolder(parent, listener)
            NotificationViewType.MONEY_REQUEST -> NotificationViewHolder.MoneyRequestViewHolder(parent, listener)
            NotificationViewType.SECTION -> NotificationViewHolder.SectionViewHolder(parent)
            NotificationViewType.SEE_ALL_MONEY_REQUEST_TEEN,
            NotificationViewType.SEE_ALL_MONEY_REQUEST_PARENT -> NotificationViewHolder.SeeAllViewHolder(parent, listener)
        }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount() = items.size

    /** Tells the list which rows of [currentList] moved, changed, came or went in [newList]. */
    fun applyDiff(
        currentList: List<Row>,
        newList: List<Row>,
        areItemsSame: (Row, Row) -> Boolean,
        areContentsSame: (Row, Row) -> Boolean
    ) {
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = currentList.size
            override fun getNewListSize() = newList.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                areItemsSame(currentList[oldItemPosition], newList[newItemPosition])
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                areContentsSame(currentList[oldItemPosition], newList[newItemPosition])
        }).dispatchUpdatesTo(this)
    }
}
