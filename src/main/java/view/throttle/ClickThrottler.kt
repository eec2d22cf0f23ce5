/*
 * Drops calls that arrive within intervalMillis of the last accepted call, timed on
 * elapsedRealtime.
 */
package view.throttle

import android.os.SystemClock

class ClickThrottler(private val intervalMillis: Int = 1000) {

    private var lastInvokeTime: Long = 0

    fun invokeIfReady(callback: ThrottledAction) {
        // Example: 600 ms after an accepted call, 600 < 1000, so the callback is skipped.
        if ((SystemClock.elapsedRealtime() - lastInvokeTime) < intervalMillis) {
            return
        }

        lastInvokeTime = SystemClock.elapsedRealtime()

        callback.onThrottled()
    }
}
