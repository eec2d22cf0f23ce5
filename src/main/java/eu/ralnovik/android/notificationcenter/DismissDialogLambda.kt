/*
 * Closes the top-up dialog's window, if it has one, and then asks the fragment's view model to
 * dismiss the stored notification by its id.
 */
package eu.ralnovik.android.notificationcenter

import alvibex.TopUpSuccessDialog

internal class DismissDialogLambda(private val notification: TopUpSuccessDialog, private val notificationCenterFragment: NotificationCenterFragment, private val dismissedItem: NotificationCenterViewModel.NotificationItem) :
    () -> Unit {
    override fun invoke() {
        notification.dialog?.dismiss()
        notificationCenterFragment.getViewModel().dismiss(dismissedItem.id)
    }
}
