/*
 * Composable content for this fragment: it registers a back handler, observes the view model's
 * state LiveData and draws the fragment's Content once a state is present.
 */
package eu.ralnovik.android.card.reorder.virtual

import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.ComposeView
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.livedata.observeAsState

class NotEnoughAdultContentLambda(
    private val fragment: VelleVanVirtualNotEnoughAdultFragment,
    private val composeView: ComposeView,
) : Function2<Composer, Int, Unit>{

    override fun invoke(composer: Composer, changed: Int) {
        // Skip when nothing changed since the last composition
        if ((changed and 0xb) != 2 || !composer.skipping) {
            // The back handler is always enabled and runs DisposeComposeViewLambda with this
            // composeView.
            BackHandler(
                true,
                DisposeComposeViewLambda(composeView),
                composer,
                6,
                0
            )
            // Reads the current LiveData value; while it is null, Content is not called and the
            // screen stays empty.
            val value = observeAsState(
                fragment.viewModel.getStateLiveData(),
                composer
            ).value as VelleVanVirtualNotEnoughAdultViewModel.State?
            if (value != null) {
                VelleVanVirtualNotEnoughAdultFragment.Content(
                    fragment,
                    value,
                    composer,
                    64
                )
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
