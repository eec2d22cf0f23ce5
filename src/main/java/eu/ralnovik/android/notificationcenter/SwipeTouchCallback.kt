/*
 * Handles leftward swipes on a RecyclerView through ItemTouchHelper, moving only the bound
 * foreground view of notification item holders rather than the whole row. Swipe state and swiped
 * positions go to an optional listener. getBinding is shared by the selection, clearing and
 * drawing callbacks. Any other holder type yields null, so those callbacks return without touching
 * the default UI util.
 */
package eu.ralnovik.android.notificationcenter

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.binding.NotificationItemBinding

/**
 * Drag flags of 0 and a swipe flag of LEFT mean only leftward swipes are recognised and no drag
 * directions are enabled.
 */
class SwipeTouchCallback(listener: SwipeListener?) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    val listener: SwipeListener? = listener

    companion object {
        fun getBinding(viewHolder: RecyclerView.ViewHolder?): NotificationItemBinding? {
            // The safe cast gives null for other holder types, and a new binding is created from
            // itemView on each call.
            return (viewHolder as? NotificationViewHolder.NotificationItemViewHolder)?.itemView?.let {
                NotificationItemBinding.bind(it)
            }
        }
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return true
    }

    override fun onMoved(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, fromPos: Int, target: RecyclerView.ViewHolder, toPos: Int, x: Int, y: Int) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Can be RecyclerView.NO_POSITION if the holder is no longer bound; it is passed to the
        // listener unchanged.
        val position = viewHolder.absoluteAdapterPosition
        listener?.onItemSwiped(position)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // Runs on every selection change, including the idle state when a gesture ends, so the
        // listener gets false once the swipe is over.
        listener?.onSwipeStateChanged(actionState == ItemTouchHelper.ACTION_STATE_SWIPE)
        when {
            // A null holder arrives when the gesture ends, so there is nothing to select.
            viewHolder != null -> {
                val binding = getBinding(viewHolder) ?: return
                ItemTouchHelper.Callback.getDefaultUIUtil().onSelected(binding.foreground)
            }
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        val binding = getBinding(viewHolder) ?: return
        ItemTouchHelper.Callback.getDefaultUIUtil().clearView(binding.foreground)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Only the foreground is translated by dX, so the rest of the item view stays in place
        // while the swipe uncovers it.
        val binding = getBinding(viewHolder) ?: return
        ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(
            c,
            recyclerView,
            binding.foreground,
            dX,
            dY,
            actionState,
            isCurrentlyActive
        )
    }

    override fun onChildDrawOver(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder?,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val binding = getBinding(viewHolder) ?: return
        ItemTouchHelper.Callback.getDefaultUIUtil().onDrawOver(
            c, recyclerView, binding.foreground, dX, dY, actionState, isCurrentlyActive
        )
    }


    /**
     * The contract used by onSwiped and onSelectedChanged.
     */
    interface SwipeListener {
        fun onSwipeStateChanged(isSwiping: Boolean)
        fun onItemSwiped(position: Int)
    }
}
