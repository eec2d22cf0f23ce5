package app.flow2

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds a nullable string state that starts as null before anything is set.
 */
class StateHolder {
    val state = MutableStateFlow<String?>(null)
}
