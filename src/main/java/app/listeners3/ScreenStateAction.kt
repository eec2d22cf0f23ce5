package app.listeners3

import af.AsyncActions
import ze.ScreenState

/**
 * Shared callback object: [target] is a [ScreenState] when used as an action.
 */
class ScreenStateAction(
    private val target: Any
) : AsyncActions.Action {
    /**
     * Only valid when target is a ScreenState; any other target throws ClassCastException.
     */
    override fun execute(): Any? = (target as ScreenState).process()
}
