/*
 * Composable content for `ConfirmationDialogFragment`. On each composition it copies
 * `"EXTRA_FLOW"` into the fragment's `flow`. It draws nothing until the view model has sent its
 * first state.
 */
package app.onboarding2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState

class ScreenContentLambda(private val fragment: ConfirmationDialogFragment) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        fragment.flow = fragment.arguments?.getParcelable("EXTRA_FLOW")
        fragment.viewModel.stateLiveData.observeAsState().value?.let { state ->
            fragment.renderState(state)
        }
    }
}
