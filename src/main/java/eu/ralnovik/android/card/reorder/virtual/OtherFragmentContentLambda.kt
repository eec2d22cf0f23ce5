/*
 * Composable content that observes the fragment view model's state LiveData and renders Content
 * only once a non-null state exists.
 */
package eu.ralnovik.android.card.reorder.virtual

import androidx.compose.runtime.Composer
import androidx.compose.runtime.livedata.observeAsState

class OtherFragmentContentLambda(private val fragment: VelleVanVirtualOtherFragment) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips recomposition when the flags show no change and the composer may skip.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val state: ReorderVirtualOtherViewModel.ViewState? =
                fragment.viewModel.value.getStateLiveData().observeAsState().value
            if (state != null) {
                VelleVanVirtualOtherFragment.Content(fragment, state, composer, 64)
            }
        }
    }
}
