/*
 * Observes the fragment's view model state and renders its step, drawing nothing until the
 * LiveData holds a value.
 */
package app.cardinfo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState

internal class StepContentComposable(private val fragment: CardInfoFragment) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val state = fragment.viewModel.stateLiveData.observeAsState().value

        state?.let {
            fragment.renderStep(state)
        }
    }
}
