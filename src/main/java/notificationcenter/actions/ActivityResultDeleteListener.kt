/*
 * Reacts to an activity result for a deletion in NotificationCenterFragment: RESULT_OK confirms
 * the pending delete, and other codes refresh the list.
 */
package notificationcenter.actions

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import eu.ralnovik.android.notificationcenter.NotificationCenterFragment

class ActivityResultDeleteListener(val target: Any?) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        with(target as NotificationCenterFragment) {
            val amountLoad = result.resultCode == Activity.RESULT_OK
            if (amountLoad) {
                // An OK result with an empty requestId does nothing at all, not even a refresh.
                val toDelete = viewModel.requestId.isEmpty()

                // Nothing to confirm without a pending request
                if (!toDelete) {
                    viewModel.confirmDelete()
                }
            } else {
                viewModel.refresh(false)
            }
        }
    }
}
