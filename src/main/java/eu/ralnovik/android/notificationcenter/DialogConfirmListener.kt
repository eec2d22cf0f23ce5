/*
 * Confirm handler for a notification dialog: when invoked, it asks the fragment's view model to
 * remove the notification it was built with, whichever button fired.
 */
package eu.ralnovik.android.notificationcenter

import android.content.DialogInterface
import eu.ralnovik.android.designsystem.KButton
import eu.ralnovik.android.notificationcenter.NotificationCenterViewModel.NotificationItem

class DialogConfirmListener(
    val fragment: NotificationCenterFragment,
    val item: NotificationItem
) : (DialogInterface, KButton) -> Unit {

    override fun invoke(dialog: DialogInterface, @Suppress("UNUSED_PARAMETER") button: KButton) {
        fragment.viewModel.removeNotification(item.id)
    }
}
