/*
 * Ignores each emitted value and launches ClearEmptyListCoroutine on the view model's scope,
 * without waiting for that coroutine to finish.
 */
package eu.ralnovik.android.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.home.ClearEmptyListCoroutine

internal class ListCollector<T>(
    private val viewModel: HomeViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        viewModel.viewModelScope.launch {
            ClearEmptyListCoroutine(viewModel)
        }

    }
}
