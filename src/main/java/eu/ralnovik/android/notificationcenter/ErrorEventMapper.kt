/*
 * Maps any action result, whatever its content, to an Error action result, using one shared
 * object.
 */
package eu.ralnovik.android.notificationcenter

object ErrorEventMapper : (NotificationCenterViewModel.ActionResult) -> NotificationCenterViewModel.ActionResult {
    override fun invoke(it: NotificationCenterViewModel.ActionResult) =
        NotificationCenterViewModel.ActionResult.from(NotificationCenterViewModel.Actions.Error)
}
