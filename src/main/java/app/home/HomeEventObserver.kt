/*
 * Turns a ChurningFragment's UI events into actions: a deep-link effect becomes a resolved URL
 * handed to the parent activity, and a share effect opens text sharing.
 */
package app.home

import android.net.Uri
import androidx.lifecycle.Observer
import app.extensions.shareText
import app.flow3.DeepLinkHandler
import app.di2.StateViewModel
import eu.ralnovik.android.home.ChurningFragment
import eu.ralnovik.android.home.NotPayingHomeViewModel.Effect
import eu.ralnovik.android.homeParent.MainParentActivity

class HomeEventObserver(val fragment: ChurningFragment) : Observer<StateViewModel.UiEvent> {
    override fun onChanged(event: StateViewModel.UiEvent) {
        // Any UiEvent that is not an Effect makes this cast throw ClassCastException.
        when (val effect = event as Effect) {
            is Effect.Deeplink -> {
                (fragment.requireActivity() as? MainParentActivity)?.handleDeepLink(
                    Uri.parse(fragment.deepLinkHandler.value.resolveUrl(DeepLinkHandler.FlowStep.Section.Target))
                )
            }

            is Effect.ShareText -> {
                // The text is resolved against the fragment's context before sharing.
                fragment.requireContext().shareText(
                    effect.text.getPlainText(fragment.requireContext())
                )
            }
        }
    }
}
