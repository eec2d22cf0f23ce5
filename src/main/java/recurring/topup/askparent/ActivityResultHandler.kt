/*
 * Handles the result of a launched activity: on RESULT_OK it starts RecurringTopupSuccessCoroutine
 * on the fragment's view model; every other result code is ignored.
 */
package recurring.topup.askparent

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.recurring.BaseScreenFragment
import kotlinx.coroutines.launch

internal class ActivityResultHandler(private val fragment: BaseScreenFragment) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        with(fragment) {
            // Cancelled or any other non-OK result codes fall through without any action.
            if (result.resultCode == Activity.RESULT_OK) {
                // The apply block makes viewModelScope resolve against the fragment's view model.
                viewModel.apply {
                    // The refresh runs in viewModelScope, so it is cancelled if the view model is
                    // cleared.
                    viewModelScope.launch {
                        RecurringTopupSuccessCoroutine()
                    }
                }
            }
        }
    }
}
