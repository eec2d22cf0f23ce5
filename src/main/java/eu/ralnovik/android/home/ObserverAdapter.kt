/*
 * Lets a StateObserver be registered where a lifecycle Observer of State is needed, forwarding
 * each emitted State to it.
 */
package eu.ralnovik.android.home

import androidx.lifecycle.Observer
import eu.ralnovik.android.home.MainViewModel.State
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps [StateObserver] as an [Observer]
 */
class ObserverAdapter(private val function: StateObserver) : Observer<State>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    /**
     * Two adapters are equal when their wrapped functions are equal, which matches hashCode using
     * only the wrapped function.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
    override fun hashCode(): Int = function.hashCode()
    override fun onChanged(t: State) = function.invoke(t)
}
