package eu.ralnovik.android.card.reorder.physical

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState

class DeliveryPendingComposeContent(private val fragment: VelleVanPhysicalDeliveryPendingFragment) {

    @Composable
    operator fun invoke() {
        val state = fragment.viewModel.stateLiveData.observeAsState().value
        // render() is a member extension of the fragment, so it is called inside with(fragment).
        state?.let { currentState -> with(fragment) { currentState.render() } }
    }
}
