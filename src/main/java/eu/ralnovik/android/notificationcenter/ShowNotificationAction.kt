package eu.ralnovik.android.notificationcenter

/**
 * Reducer that ignores the previous result and replaces it with a state showing this notification,
 * flagged with whether the viewer is a parent.
 */
class ShowNotificationAction(
    val notification: NotificationCenterViewModel.NotificationItem,
    val parent: NotificationCenterViewModel
) : (NotificationCenterViewModel.ActionResult) -> NotificationCenterViewModel.ActionResult {
    override fun invoke(it: NotificationCenterViewModel.ActionResult): NotificationCenterViewModel.ActionResult {
        return NotificationCenterViewModel.ActionResult(
            NotificationCenterViewModel.Actions.ShowNotificationState(
                notification,
                parent.isParent
            )
        )
    }
}
