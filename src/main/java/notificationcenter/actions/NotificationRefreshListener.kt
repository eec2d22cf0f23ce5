/*
 * Makes a swipe-to-refresh gesture reload the notification center by calling its view model's
 * refresh with false.
 */
package notificationcenter.actions

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import eu.ralnovik.android.notificationcenter.NotificationCenterFragment

class NotificationRefreshListener(val fragment: NotificationCenterFragment) :
    SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.viewModel.refresh(false)
    }
}
