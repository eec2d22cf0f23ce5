package app.cardinfo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

internal class StepContentComposable(private val fragment: CardInfoFragment) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // State may be null before the first emission; nothing renders until it arrives.
        val state = fragment.viewModel.observeState().collectAsState().value

        state?.let {
            fragment.renderStep(state)
        }
    }
}
