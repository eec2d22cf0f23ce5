/*
 * Casts every emitted value to HomeEvent.Action and forwards it to the view model's sendEffect.
 */
package eu.ralnovik.android.home

import kotlinx.coroutines.flow.FlowCollector

internal class StateCollector<T>(
    private val viewModel: HomeViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val state = value as HomeEvent.Action
        viewModel.sendEffect(state)

    }
}
