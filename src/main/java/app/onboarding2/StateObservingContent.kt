/*
 * Draws the fragment's care-of state. observeAsState yields null before the first LiveData value,
 * so nothing renders until then.
 */
package app.onboarding2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState

@Composable
fun StateObservingContent(fragment: FlowHostFragment) {
    val state = fragment.stateViewModel.stateLiveData.observeAsState().value
    if (state != null) {
        fragment.renderState(state)
    }
}
