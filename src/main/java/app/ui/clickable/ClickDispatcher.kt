package app.ui.clickable

import view.throttle.ThrottledAction
import view.throttle.ClickThrottler

// Routes the click through the throttler so rapid repeats are dropped
class ClickDispatcher(
    private val rippleState: ClickThrottler,
    private val onClick: () -> Unit
) : Function0<Unit> {

    /**
     * A new router wraps onClick on every click; the throttler decides whether it runs.
     */
    override fun invoke() {
        val router = object : ThrottledAction { override fun onThrottled() = onClick() }
        rippleState.invokeIfReady(router)
    }
}
