/*
 * Maps any action result to a Dismiss action result and ignores its input; as an object, one
 * shared instance serves every caller.
 */
package eu.ralnovik.android.notificationcenter

object DismissEventMapper : (NotificationCenterViewModel.ActionResult) -> NotificationCenterViewModel.ActionResult {
    override fun invoke(it: NotificationCenterViewModel.ActionResult): NotificationCenterViewModel.ActionResult {
        return NotificationCenterViewModel.ActionResult.from(NotificationCenterViewModel.Actions.Dismiss)
    }
}
