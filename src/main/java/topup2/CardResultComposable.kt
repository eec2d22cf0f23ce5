/*
 * observeAsState yields null until the LiveData holds a value, so nothing is drawn until then.
 * Each later viewState recomposes through renderStep.
 */
package topup2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState

@Composable
internal fun CardResultComposable(fragment: BaseCardFragment) {
    fragment.viewModel.viewState.observeAsState().value?.apply {
        fragment.run {
            renderStep(this@apply)
        }
    }
}
