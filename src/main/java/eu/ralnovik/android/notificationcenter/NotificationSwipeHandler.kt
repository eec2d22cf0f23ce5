/*
 * Bridges swipe callbacks to the notification screen: a swipe in progress turns off
 * pull-to-refresh, and a completed swipe reports a dismiss.
 */
package eu.ralnovik.android.notificationcenter

import androidx.core.view.isVisible
import eu.ralnovik.android.databinding.FragmentNotificationCenterBinding

class NotificationSwipeHandler(
    val fragment: NotificationCenterFragment,
    val binding: FragmentNotificationCenterBinding
) : SwipeTouchCallback.SwipeListener {

    override fun onSwipeStateChanged(swiping: Boolean) {
        // Refresh stays on during a swipe only while the empty layout is visible; it turns back on
        // once swiping ends.
        binding.srlNotifications.isEnabled = !swiping || binding.clEmptyLayout.isVisible
    }

    override fun onItemSwiped(position: Int) {
        // The position indexes the adapter's current items; if no listener is set, the swipe
        // dismisses nothing.
        fragment.notificationAdapter
            .let { adapter ->
                adapter.listener?.onDismiss(adapter.items[position].id)
            }
    }
}
