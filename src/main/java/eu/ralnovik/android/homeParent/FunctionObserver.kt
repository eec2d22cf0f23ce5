/*
 * Wraps a Kotlin function as a lifecycle Observer that passes each value to the function and
 * discards its result.
 */
package eu.ralnovik.android.homeParent

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Any) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Counts as equal to any Observer that is also a FunctionAdapter wrapping the same function,
     * and hashCode follows that function to keep the contract.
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
