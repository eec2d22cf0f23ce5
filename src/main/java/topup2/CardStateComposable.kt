/*
 * Same pattern for BaseTopupFragment's state LiveData: a null value draws nothing, and each update
 * runs the fragment's renderStep again.
 */
package topup2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState

@Composable
internal fun CardStateComposable(fragment: BaseTopupFragment) {
    fragment.viewModel.state.observeAsState().value?.apply {
        fragment.run {
            renderStep(this@apply)
        }
    }
}
