/*
 * Wraps a StateHandler as a lifecycle Observer, forwarding each value to it.
 */
package eu.ralnovik.android.homeParent

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class StateObserver(private val function: StateHandler) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(state: Any?) {
        function.invoke(state)
    }

    /**
     * Counts as equal to any Observer that is also a FunctionAdapter delegating to the same
     * StateHandler, and hashCode follows the handler to match.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
