/*
 * Ignores its input and returns an Error action result, the same output that ErrorEventMapper
 * gives for any input.
 */
package eu.ralnovik.android.notificationcenter

object EventMapper : (NotificationCenterViewModel.ActionResult) -> NotificationCenterViewModel.ActionResult {
    override fun invoke(it: NotificationCenterViewModel.ActionResult): NotificationCenterViewModel.ActionResult {
        return NotificationCenterViewModel.ActionResult.from(NotificationCenterViewModel.Actions.Error)
    }
}
