/*
 * Sends a playback snapshot's playing state to a player listener, or relays location clicks with
 * their Location to a map controller's click listeners, depending on the callback used.
 */
package app.passcode.callbacks

import android.location.Location
import com.google.android.gms.maps.GoogleMap
import app.map2.MapController
import events.ViewCallbacks
import androidx.media3.common.Player

class MyLocationForwarder(val target: Any) : ViewCallbacks.ValueCallback<Any>,
    GoogleMap.OnMyLocationClickListener {
    override fun invoke(value: Any) {
        val snapshot = target as PlaybackSnapshot
        (value as Player.Listener).onIsPlayingChanged(snapshot.isPlaying())
    }

    override fun onMyLocationClick(location: Location) {
        (target as MapController).clickListeners.onMyLocationClick(location)
    }
}
