/*
 * Callback that sends a new OpenStoreEffect through the fragment's view model on every invocation.
 */
package app.valsadex.callbacks

import eu.ralnovik.android.redirection.valsadex.ValsaDexFragment
import eu.ralnovik.android.redirection.valsadex.ValsaDexViewModel

class OpenValsaDexEventAction(private val fragment: ValsaDexFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.viewModel.sendEvent(
            ValsaDexViewModel.Effect.OpenStoreEffect()
        )
    }
}
