/*
 * Gives adapters a helper that compares two item lists with DiffUtil and sends the resulting
 * inserts, removals, moves and changes to the adapter itself.
 */
package app.di2

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class DiffRecyclerAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    /**
     * With the default comparators no pair of items matches, so every old row is reported removed
     * and every new row inserted.
     */
    fun setItemsWithDiff(
            old: ArrayList<Any?>,
            new: List<Any?>,
            areTheSame: (Int, Int) -> Boolean = FalseIntPairFunction,
            areContentsTheSame: (Int, Int) -> Boolean = FalseIntPairFunction,
    ) {
        val result = DiffUtil.calculateDiff(
                ListDiffCallback(
                        old,
                        new,
                        areTheSame,
                        areContentsTheSame
                )
        )
        result.dispatchUpdatesTo(AdapterListUpdateCallback(this))
    }
}
