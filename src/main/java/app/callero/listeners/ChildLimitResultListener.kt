/*
 * Activity-result callback that reloads the limits data for one child when the launched screen
 * reports success.
 */
package app.callero.listeners

import android.app.Activity
import eu.ralnovik.android.callero.presentation.SpendingLimitOverviewFragment
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ChildLimitResultListener(
    private val fragment: SpendingLimitOverviewFragment,
    private val childId: String
): ActivityResultCallback<ActivityResult>{
    override fun onActivityResult(result: ActivityResult) = fragment.run {
        // A cancelled result or any other result code changes nothing; only RESULT_OK calls
        // loadCalleRo with the childId given at construction.
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.loadCalleRo(childId)
        }
    }
}
