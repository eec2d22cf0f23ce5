/*
 * Implements three callbacks over one untyped target: a database transaction on a log event store,
 * a player-listener update and a map point-of-interest click relay, and each one casts the target
 * to the type it needs.
 */
package app.passcode.callbacks

import android.database.sqlite.SQLiteDatabase
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.PointOfInterest
import app.map2.MapController
import eventstore.LogEventStore
import events.ViewCallbacks
import androidx.media3.common.Player

class PoiClickForwarder(val target: Any) : ViewCallbacks.ValueCallback<Any>, LogEventStore.Transaction<SQLiteDatabase, Any?>,
    GoogleMap.OnPoiClickListener {
    override fun apply(database: SQLiteDatabase): Any? {
        val store = target as LogEventStore
        // Clears the dropped-event records, then stamps the global state with the store clock's
        // current time as the last metrics upload.
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
            .execute()
        return null
    }

    override fun invoke(value: Any) {
        val snapshot = target as PlaybackSnapshot
        (value as Player.Listener).onPlaybackParametersChanged(snapshot.playbackParameters)
    }

    override fun onPoiClick(pointOfInterest: PointOfInterest) {
        (target as MapController).clickListeners.onPoiClick(pointOfInterest)
    }
}
