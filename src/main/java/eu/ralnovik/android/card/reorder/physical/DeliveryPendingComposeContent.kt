package eu.ralnovik.android.card.reorder.physical

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState

class DeliveryPendingComposeContent(private val fragment: VelleVanPhysicalDeliveryPendingFragment) {

    @Composable
    operator fun invoke() {
        val state = fragment.viewModel.stateLiveData.observeAsState().value
        // renderState() is in the fragment's companion, so the fragment is passed to it.
        state?.let { currentState -> VelleVanPhysicalDeliveryPendingFragment.renderState(fragment, currentState) }
    }
}
