/*
 * Sends clicks to onSafeCLick through its own one-second ClickThrottler, dropping any click within
 * 1000 ms of the last accepted one.
 */
package view.throttle

import android.view.View

class DebouncedClickListener(
    private val onSafeCLick: (View) -> Unit,
) : View.OnClickListener {

    private val throttler = ClickThrottler(1000)

    override fun onClick(v: View) {
        throttler.invokeIfReady(object : ThrottledAction {
            override fun onThrottled() {
                onSafeCLick(v)
            }
        })
    }
}
