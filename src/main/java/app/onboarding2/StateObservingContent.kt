package app.onboarding2

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun StateObservingContent(fragment: FlowHostFragment) {
    // Rendering is skipped while the state is null.
    val state = fragment.stateViewModel.state.collectAsStateWithLifecycle().value
    if (state != null) {
        fragment.renderState(state)
    }
}
