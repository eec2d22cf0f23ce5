/*
 * Only when the launched activity reports RESULT_OK does this ask the fragment's view model to
 * refresh; any other result code is ignored.
 */
package app.referral.ui

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ActivityResultHandler(
    private val fragment: ReferralParentFragment,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(taskResult: ActivityResult) {
        if (taskResult.resultCode == Activity.RESULT_OK) {
            fragment.viewModel.refreshAfterResult()
        }
    }
}
