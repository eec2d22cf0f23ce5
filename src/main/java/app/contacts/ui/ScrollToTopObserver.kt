/*
 * Adapter observer that scrolls the RecyclerView to position 0 on every overridden change callback
 * and ignores the positions and counts passed in; item moves keep the current scroll position.
 */
package app.contacts.ui

import androidx.recyclerview.widget.RecyclerView

/**
 * With the default null recyclerView, every callback does nothing.
 */
class ScrollToTopObserver(val recyclerView: RecyclerView? = null) : RecyclerView.AdapterDataObserver() {
  override fun onChanged() {
    recyclerView?.scrollToPosition(0)
  }

  override fun onStateRestorationPolicyChanged() {
    recyclerView?.scrollToPosition(0)
  }

  override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
    recyclerView?.scrollToPosition(0)
  }

  override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
    recyclerView?.scrollToPosition(0)
  }

  override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
    recyclerView?.scrollToPosition(0)
  }

  override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
    recyclerView?.scrollToPosition(0)
  }
}
