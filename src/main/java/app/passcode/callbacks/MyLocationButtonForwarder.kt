/*
 * Sends a playback snapshot's suppression reason to a player listener, or relays location-button
 * clicks to a map controller, depending on which callback is used.
 */
package app.passcode.callbacks

import com.google.android.gms.maps.GoogleMap
import app.map2.MapController
import events.ViewCallbacks
import androidx.media3.common.Player

class MyLocationButtonForwarder(val target: Any) : ViewCallbacks.ValueCallback<Any>,
    GoogleMap.OnMyLocationButtonClickListener {
    override fun invoke(value: Any) {
        val snapshot = target as PlaybackSnapshot
        (value as Player.Listener).onPlaybackSuppressionReasonChanged(snapshot.playbackSuppressionReason)
    }

    override fun onMyLocationButtonClick(): Boolean {
        return (target as MapController).clickListeners.onMyLocationButtonClick()
    }
}
