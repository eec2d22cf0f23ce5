package app.ui4

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.di2.FlowType

/**
 * The rows of a recap screen: each [ListItem] is a group drawn as its own list of [InfoItem] rows.
 * [showTitle] puts a "Parent" title over each group, numbered when there are several groups.
 */
class RecapAdapter(
    private val listener: RecapItemListener = object : RecapItemListener {},
    private val showTitle: Boolean = false,
) : RecyclerView.Adapter<BaseInfoViewHolder>() {

    /** Told when the user taps a row that can be edited. */
    interface RecapItemListener {
        fun onRecapItemClick(infoItem: InfoItem) {}
    }

    sealed class RecapItem

    /** One step's row: its value, the chosen card colour for the card rows, and whether it can be edited. */
    data class InfoItem(
        val flowId: FlowType,
        val value: String?,
        val color: String? = null,
        val isEditable: Boolean = false,
        val isHighlighted: Boolean = false,
        val parentId: String? = null,
    ) : RecapItem() {
        val type get() = flowId
        val isEnabled get() = isEditable
    }

    data class ListItem(val items: List<InfoItem>) : RecapItem()

    var items: MutableList<RecapItem> = mutableListOf()

    override fun getItemViewType(position: Int) = if (items[position] is ListItem) TYPE_LIST else TYPE_INFO

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseInfoViewHolder =
        if (viewType == TYPE_LIST) {
            RecapListViewHolder(parent, listener, showTitle, items.count { it is ListItem } > 1)
        } else {
            RecapInfoViewHolder(parent, listener)
        }

    override fun onBindViewHolder(holder: BaseInfoViewHolder, position: Int) = holder.bind5(items[position])

    override fun getItemCount() = items.size

    private companion object {
        const val TYPE_INFO = 0
        const val TYPE_LIST = 1
    }
}
