package eu.ralnovik.android.home

import kotlinx.coroutines.flow.FlowCollector

object HomeFlowController {

    // Forwards every emitted number to the callback as an Int.
    class IntValueCollector<T>(private val callback: (Int) -> Unit) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Throws ClassCastException if the flow emits a non-number; fractional values are
            // truncated toward zero.
            val intValue = (value as Number).toInt()
            callback(intValue)
        }
    }

    /**
     * Same behavior as IntValueCollector.
     */
    class IntValueCollectorAlt<T>(private val callback: (Int) -> Unit) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            val intValue = (value as Number).toInt()
            callback(intValue)
        }
    }

}
