/*
 * Handles the result of a launched activity. On RESULT_OK it reads a recurring flag from the
 * returned intent and starts a TopupIncentiveCoroutine in the view model's scope. Any other result
 * code is ignored.
 */
package app.childdetail

import android.app.Activity
import androidx.lifecycle.viewModelScope
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import eu.ralnovik.android.homeParent.child.ChildDetailActivity
import eu.ralnovik.android.homeParent.child.TopupIncentiveCoroutine
import kotlinx.coroutines.launch

internal class ActivityResultListener(private val activity: ChildDetailActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing intent or a missing extra both yield false.
            val isRecurring = result.data?.getBooleanExtra("EXTRA_IS_RECURRING", false) ?: false
            val viewModel = activity.getViewModel()
            viewModel.viewModelScope.launch(block = TopupIncentiveCoroutine(viewModel, isRecurring))
        }
    }
}
