/*
 * Composable content for the reason picker fragment that observes the view model's state LiveData
 * and passes each non-null state to the fragment's Content.
 */
package eu.ralnovik.android.card.reorder.virtual

import androidx.compose.runtime.Composer
import androidx.compose.runtime.livedata.observeAsState

class ReasonPickerContent(
    private val fragment: VelleVanVirtualReasonPickerFragment
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when nothing changed since the last composition
        if ((changed and 0xb) != 2 || !composer.skipping) {
            // Until the LiveData holds a value, the state is null and nothing is drawn.
            val value = observeAsState(
                fragment.viewModel.getStateLiveData(),
                composer
            ).value as ReasonPickerViewModel.State?

            value?.let { VelleVanVirtualReasonPickerFragment.Content(fragment, it, composer, 64) }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
