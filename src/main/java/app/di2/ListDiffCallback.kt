/*
 * Adapts two lists and two position comparators to DiffUtil. The sizes come from the lists, while
 * item identity and content equality are decided entirely by the given functions, which receive
 * old and new positions.
 */
package app.di2

import androidx.recyclerview.widget.DiffUtil

class ListDiffCallback(
        private val oldList: List<Any?>,
        private val newList: List<Any?>,
        private val itemsTheSame: (Int, Int) -> Boolean,
        private val contentsTheSame: (Int, Int) -> Boolean,
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            itemsTheSame(oldItemPosition, newItemPosition)

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            contentsTheSame(oldItemPosition, newItemPosition)
}
