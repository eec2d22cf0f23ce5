package callbacks

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.homeParent.child.ChildDetailActivity
import eu.ralnovik.android.homeParent.child.RecurringTopupCoroutine
import kotlinx.coroutines.launch

/**
 * A recurring top-up set up from a child's page: once it is created the page reloads the child and
 * shows the success dialog. A cancelled setup does nothing.
 */
class RecurringTopupResultListener(private val activity: ChildDetailActivity) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val viewModel = activity.getViewModel()
            viewModel.viewModelScope.launch(block = RecurringTopupCoroutine(viewModel))
        }
    }
}
