/*
 * Passes a reorder flag from a fragment result into the card settings view model, and forwards
 * media metadata to player listeners.
 */
package app.passcode.callbacks

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.cards.CardSettingsFragment
import androidx.media3.common.Player
import androidx.media3.common.MediaMetadata
import androidx.media3.common.util.ListenerSet

class ReorderResultListener(
    private val target: Any,
) : ListenerSet.Event<Any?>, FragmentResultListener {
    /**
     * A bundle without the key yields false, so the view model's reorder flag is set to false
     * rather than left as it was.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        (target as CardSettingsFragment).viewModel.setReorder(result.getBoolean("EXTRA_IS_REORDER", false))
    }

    override fun invoke(handlers: Any) {
        (handlers as Player.Listener).onMediaMetadataChanged(target as MediaMetadata)
    }
}
