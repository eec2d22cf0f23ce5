package app.passcode.callbacks

import app.map.CameraMoveReason
import app.map.MapCameraController
import com.google.android.gms.maps.GoogleMap
import io.sentry.ScopeCallback
import io.sentry.android.core.internal.gestures.SentryGestureListener
import io.sentry.IScope
import androidx.media3.common.FlagSet
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet

/**
 * `target` is cast per entry point: SentryGestureListener for spans, MapCameraController for camera moves.
 */
class MapCameraListener(
    private val target: Any,
) : ListenerSet.IterationFinishedEvent<Any?>, GoogleMap.OnCameraMoveStartedListener, ScopeCallback {
    override fun run(span: IScope) {
        val gestureListener = target as SentryGestureListener
        // The comparison and the call run under the scope's transaction lock (withTransaction), so
        // they are not interleaved with other holders of that lock.
        span.withTransaction { transaction ->
            if (transaction === gestureListener.f) {
                span.clearTransaction()
            }
        }
    }

    override fun onCameraMoveStarted(reason: Int) {
        val fragment = target as MapCameraController
        // Unrecognised reason codes map to UNKNOWN instead of failing.
        val source = CameraMoveReason.entries.firstOrNull { it.code == reason } ?: CameraMoveReason.UNKNOWN
        fragment.cameraState.moveReason = source
        fragment.cameraState.isMoving.value = true
    }

    override fun invoke(previousValue: Any, value: FlagSet) {
        (previousValue as Player.Listener).onEvents(target as Player, Player.Events(value))
    }
}
