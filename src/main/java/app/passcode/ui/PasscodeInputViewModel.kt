package app.passcode.ui

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PasscodeInputViewModel() {

    /**
     * Text starts empty, with no digits entered.
     */
    private val mutableText = MutableStateFlow("") // Private so the text is readonly
    val text: StateFlow<String> = mutableText
    /**
     * With no replay, late collectors miss past events. The single extra slot lets one tryEmit
     * succeed without a waiting collector.
     */
    val events = MutableSharedFlow<PasscodeEvent>(replay = 0, extraBufferCapacity = 1)

    sealed class PasscodeEvent {
        object SubmitEvent : PasscodeEvent()
        object ClearEvent : PasscodeEvent()
    }
}
