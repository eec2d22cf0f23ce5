/*
 * Adapts a SubscriptionStateRenderer to a LiveData Observer and passes each new value to it.
 */
package eu.ralnovik.android.home

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val func: SubscriptionStateRenderer) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(state: Any?) {
        func.invoke(state)
    }

    override fun getFunctionDelegate(): Function<*> {
        return func
    }

    /**
     * Equality and hash follow the wrapped renderer, so two wrappers around one renderer count as
     * the same observer.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && func == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return func.hashCode()
    }
}
