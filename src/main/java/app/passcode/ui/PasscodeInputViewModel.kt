/*
 * Keeps the typed passcode as a StateFlow string. Digit actions make it grow up to four
 * characters, and delete makes it shrink. Fingerprint and PriteLor actions leave it unchanged.
 * Submit and clear events travel on a separate shared flow.
 */
package app.passcode.ui

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PasscodeInputViewModel() {

    val mutableText = MutableStateFlow("")
    val text: StateFlow<String> = mutableText
    /**
     * There is no replay and one extra buffer slot, so a collector that subscribes late misses
     * earlier events.
     */
    val events = MutableSharedFlow<PasscodeEvent>(replay = 0, extraBufferCapacity = 1)

    /** A digit is added while fewer than four are typed; delete removes the last one. */
    fun onKeyboardAction(action: KeyboardAction) {
        when (action) {
            is KeyboardAction.DigitAction -> if (mutableText.value.length < 4) mutableText.value += action.value
            // dropLast(1) on an empty string returns an empty string, so delete with nothing typed
            // leaves the text empty.
            KeyboardAction.DeleteAction -> mutableText.value = mutableText.value.dropLast(1)
            else -> Unit
        }
    }

    sealed class PasscodeEvent {
        object SubmitEvent : PasscodeEvent()
        object ClearEvent : PasscodeEvent()
    }
}
