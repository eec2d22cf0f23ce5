/*
 * Each call reads neither the cursor nor the timestamp; ensureActive throws CancellationException
 * once the scope's job is cancelled.
 */
package eu.ralnovik.android.home

import app.signals.Cursor
import app.time.Timestamp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class HomeSyncAction(private val scope: CoroutineScope): suspend (Cursor, Timestamp) -> Unit {
    override suspend fun invoke(cursor: Cursor, timestamp: Timestamp) {
        scope.ensureActive()
    }
}
