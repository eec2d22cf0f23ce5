/*
 * Handles each Signal by calling sync on it with a new HomeSyncAction bound to the same coroutine
 * scope.
 */
package eu.ralnovik.android.home

import app.events.Signal
import app.signals.sync
import kotlinx.coroutines.CoroutineScope

class HomeFlowCollector(private val scope: CoroutineScope): suspend (Signal) -> Unit {
    override suspend fun invoke(signal: Signal) {
        signal.sync(action = HomeSyncAction(scope))
    }
}
