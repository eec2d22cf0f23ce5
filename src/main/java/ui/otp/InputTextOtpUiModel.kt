/*
 * Immutable UI state of a text input, holding the entered text and whether it has focus.
 */
package ui.otp

data class InputTextOtpUiModel(
    val text: String,
    val focused: Boolean
)
