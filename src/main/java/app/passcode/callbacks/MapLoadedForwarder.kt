/*
 * Serves two callbacks from one target. Invoke sends a playback snapshot's play-when-ready state
 * to a player listener, and onMapLoaded relays to a map controller's click listeners.
 */
package app.passcode.callbacks

import com.google.android.gms.maps.GoogleMap
import app.map2.MapController
import events.ViewCallbacks
import androidx.media3.common.Player

class MapLoadedForwarder(val target: Any) : ViewCallbacks.ValueCallback<Any>,
    GoogleMap.OnMapLoadedCallback {
    override fun invoke(value: Any) {
        val snapshot = target as PlaybackSnapshot
        val listener = value as Player.Listener
        val playWhenReady = snapshot.playWhenReady
        listener.onPlayWhenReadyChanged(playWhenReady, snapshot.playWhenReadyReason)
    }

    override fun onMapLoaded() {
        (target as MapController).clickListeners.onMapLoaded()
    }
}
