package ui.toggle

/**
 * State of a switch: whether it is on, whether it shows progress instead of accepting input, the
 * callback receiving the new state on user input, and its colour style.
 */
data class SwitchModel(
    val state: Boolean,
    val isLoading: Boolean,
    val onUserInput: (Boolean) -> Unit,
    val style: SwitchStyle
)
