package app.listeners3

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import ze.ScreenState

/**
 * Shared callback object: [target] is a [ScreenState] when used as an action.
 */
class ScreenStateAction(
    private val target: Any
) : SynchronizationGuard.CriticalSection<Any?> {
    /**
     * Only valid when target is a ScreenState; any other target throws ClassCastException.
     */
    override fun execute(): Any? = (target as ScreenState).process()
}
