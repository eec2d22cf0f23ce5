/*
 * Composable content that observes the fragment's view model state LiveData and hands each
 * non-null value to fragment.RenderState; nothing is drawn before the first emission.
 */
package app.onboarding2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState

class AddressIssueContentLambda(
    val fragment: AddressIssueConfirmationFragment
) : @Composable () -> Unit {
    @Composable
    final override operator fun invoke() {
        val model = fragment.viewModel.stateLiveData.observeAsState().value
        if (model != null) {
            fragment.RenderState(model)
        }
    }
}
