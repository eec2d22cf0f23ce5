/*
 * Handles an activity result for NotificationCenterFragment. It acts only on result code 999 and
 * reads an error string from the extras of the returned intent.
 */
package notificationcenter.actions

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.feedback.DialogContent
import eu.ralnovik.android.notificationcenter.NotificationCenterFragment

class GpayResultObserver(
  private val fragment: NotificationCenterFragment,
) : ActivityResultCallback<ActivityResult> {
  override fun onActivityResult(result: ActivityResult) {
    if (result.resultCode == 999) {
      val message = result.data?.extras?.getString("ARG_RESULT_GPAY_ERROR")
      // With no message, loading is cleared. With a message, a red error dialog is emitted instead
      // and loading is left unchanged on that path.
      if (message.isNullOrEmpty()) {
        fragment.viewModel.setLoading(false)
      } else {
        // show error dialog
        fragment.viewModel.dialogContent.emit(DialogContent.Message.ErrorRed(message))
      }
    }
  }
}
