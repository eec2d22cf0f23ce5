package eu.ralnovik.android.notificationcenter

import eu.ralnovik.android.data.models.ResponseWrapper
import app.extensions2.extractErrorMessage

/**
 * Reducer that ignores the previous result and replaces it with a response result carrying the
 * error message extracted from the wrapper.
 */
class WrapResponseAction(val wrapper: ResponseWrapper<Boolean>) :
    (NotificationCenterViewModel.ActionResult) -> NotificationCenterViewModel.ActionResult {
    override fun invoke(it: NotificationCenterViewModel.ActionResult): NotificationCenterViewModel.ActionResult {
        return NotificationCenterViewModel.ActionResult(
            NotificationCenterViewModel.Actions.ResponseResult(this.wrapper.extractErrorMessage())
        )
    }
}
