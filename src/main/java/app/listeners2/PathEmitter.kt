/*
 * Base for emitters that send path events into a shared flow from coroutines launched on an
 * IO-dispatcher scope.
 */
package app.listeners2

import app.di2.StateViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

abstract class PathEmitter<STATE,PATH:StateViewModel.UiEvent>{

    val scope = CoroutineScope(Dispatchers.IO)

    /**
     * With no replay and one extra buffer slot, collectors that subscribe later miss earlier
     * events; eventFlow below is this same flow instance.
     */
    val events: MutableSharedFlow<PATH> = MutableSharedFlow(replay = 0, extraBufferCapacity = 1)
    val eventFlow: MutableSharedFlow<PATH> = events

    fun emitPath(path: PATH) {
        scope.launch { events.emit(path) }
    }
}
