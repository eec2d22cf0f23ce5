/*
 * Composable content that observes the fragment view model's state LiveData and draws Content once
 * a state exists.
 */
package eu.ralnovik.android.card.reorder.virtual

import androidx.compose.runtime.Composer
import androidx.compose.runtime.livedata.observeAsState

class HackedFragmentContentLambda(private val fragment: VelleVanVirtualHackedFragment) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips the body when the flags report no change and the composer allows skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val state: ReorderVirtualHackedViewModel.ViewState? =
                fragment.viewModel.value.getStateLiveData().observeAsState().value
            // Nothing is drawn until the first non-null state arrives.
            if (state != null) {
                VelleVanVirtualHackedFragment.Content(fragment, state, composer, 64)
            }
        }
    }
}
