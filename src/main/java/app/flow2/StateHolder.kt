package app.flow2

import app.di2.Event
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the last "link shared" event (set by ShareStringBroadcastReceiver); null before any share.
 */
class StateHolder {
    val state = MutableStateFlow<Event<Unit>?>(null)
}
