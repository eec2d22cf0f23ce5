/*
 * Renders the cancel-subscription screen by observing the view model's state as Compose state and
 * passing each non-null value to the fragment's Content.
 */
package eu.ralnovik.android.card.reorder.virtual

import androidx.compose.runtime.Composer
import androidx.compose.runtime.livedata.observeAsState

class CancelSubscriptionComposeLambda(private val fragment: VelleVanVirtualCancelSubscriptionFragment) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val uiState = fragment.viewModel.getStateFlow().observeAsState().value
        // Nothing is drawn until the observed state holds a value.
        uiState?.let {
            VelleVanVirtualCancelSubscriptionFragment.Content(fragment, it, composer, 64)
        }
    }
}
