package ui.toggle

/** Colour style of a switch: NEGATIVE for destructive toggles such as blocking a card. */
enum class SwitchStyle {
    POSITIVE,
    NEGATIVE
}
