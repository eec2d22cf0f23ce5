/*
 * Renders a ListItem as a titled nested list. The title shows a parent label with an optional
 * 1-based position. The inner RecyclerView gets a fresh RecapAdapter that holds the item's
 * children. The same listener is passed down, so clicks inside the nested list reach the outer
 * handler.
 */
package app.ui4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListWithEmptyBinding
import app.dialogs.DrawableDividerDecoration
import eu.ralnovik.android.R

class RecapListViewHolder(
    parent: ViewGroup,
    private val listener: RecapAdapter.RecapItemListener,
    private val showTitle: Boolean,
    private val showPosition: Boolean
) : BaseInfoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_list_infos_recap, parent, false)) {

    private lateinit var binding: ListWithEmptyBinding


    override fun bind5(item: RecapAdapter.RecapItem) {
        // Only a ListItem may be bound here; any other subtype throws on this cast.
        item as RecapAdapter.ListItem
        binding = ListWithEmptyBinding.bind(itemView)

        binding.tvTitle.apply {
            visibility = if (showTitle) View.VISIBLE else View.GONE
            // At adapter position 0 the label gets "1". Without showPosition, an empty string
            // fills the placeholder.
            text = itemView.context.getString(
                R.string.common_parent,
                if (showPosition) (adapterPosition + 1).toString() else ""
            )
        }

        binding.rvParent.apply {
            // A new layout manager and adapter are created on each bind, so rebinding
            // discards the previous nested adapter's state.
            layoutManager = LinearLayoutManager(itemView.context)
            setHasFixedSize(true)
            // Nested scrolling is turned off so the outer list scrolls the whole recap.
            isNestedScrollingEnabled = false

            // The divider decoration is added only once per RecyclerView.
            if (itemDecorationCount == 0) {
                ContextCompat.getDrawable(itemView.context, R.drawable.item_decoration)
                    ?.let {
                        addItemDecoration(DrawableDividerDecoration(it))
                    }
            }

            adapter = RecapAdapter(listener).also {
                // The children are copied into a new mutable list, so the nested adapter does not
                // share the ListItem's list.
                it.items = item.items.toMutableList()
            }
        }
    }
}
