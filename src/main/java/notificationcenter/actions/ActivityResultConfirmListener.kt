/*
 * Reacts to an activity result for NotificationCenterFragment: RESULT_OK sends the money, and any
 * other code, including cancellation, refreshes the list.
 */
package notificationcenter.actions

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import eu.ralnovik.android.notificationcenter.NotificationCenterFragment

class ActivityResultConfirmListener(val target: Any?) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        // target must be a NotificationCenterFragment, or the cast throws.
        with(target as NotificationCenterFragment) {
            val amountLoad = result.resultCode == Activity.RESULT_OK
            if (amountLoad) {
                viewModel.sendMoney()
            } else {
                viewModel.refresh(false)
            }
        }
    }
}
