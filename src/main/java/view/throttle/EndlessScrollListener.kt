/*
 * Calls onLoadMore when scrolling toward the end of a linear list comes within visibleThreshold
 * items of it. It acts only while enabled is true, which starts false. Loading is set before each
 * call and never cleared here, so the owner must reset it to allow the next load.
 */
package view.throttle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class EndlessScrollListener(
    val visibleThreshold: Int,
) : RecyclerView.OnScrollListener() {

    var loading = false
    var enabled = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Any other layout manager makes this cast throw.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // Only react to scrolling toward the end of the list, taking the layout direction into account
        if (enabled &&
            (!layoutManager.reverseLayout || dy <= 0) &&
            (layoutManager.reverseLayout || dy >= 0)
        ) {
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            val visibleItemCount = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition()
            val totalItemCount = layoutManager.itemCount
            synchronized(this) {
                // Example: first visible 10, last visible 19, threshold 5 and 24 items give 24 <=
                // 10 + 9 + 5, so a load starts.
                if (!loading && totalItemCount <= firstVisibleItem + visibleItemCount + visibleThreshold) {
                    loading = true
                    onLoadMore()
                }
            }
        }
    }

    abstract fun onLoadMore()
}
