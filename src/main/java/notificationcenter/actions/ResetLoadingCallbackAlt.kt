/*
 * Callable object that clears the loading flag on the fragment's view model each time it is
 * invoked.
 */
package notificationcenter.actions

import eu.ralnovik.android.notificationcenter.NotificationCenterFragment

class ResetLoadingCallbackAlt(
  private val fragment: NotificationCenterFragment,
) : () -> Unit {
  override fun invoke() {
    fragment.viewModel.setLoading(false)
  }
}
