package app.ui.clickable

import app.di2.CallbackRouter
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
        val router = CallbackRouter(onClick)
        rippleState.invokeIfReady(router)
    }
}
