/*
 * Composable content for the other-reason screen that observes its view model's state LiveData and
 * draws Content whenever a non-null state is present.
 */
package eu.ralnovik.android.card.reorder.virtual

import androidx.compose.runtime.Composer
import androidx.compose.runtime.livedata.observeAsState

class OtherReasonFragmentContentLambda(private val fragment: VelleVanVirtualOtherReasonFragment) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Reuses the previous output when the flags show no change and skipping is allowed.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            VelleVanVirtualOtherReasonFragment.RESULT_KEY
            val state: ReorderVirtualOtherReasonViewModel.ViewState? =
                fragment.viewModel.value.getStateLiveData().observeAsState().value
            if (state != null) {
                VelleVanVirtualOtherReasonFragment.Content(fragment, state, composer, 64)
            }
        }
    }
}
