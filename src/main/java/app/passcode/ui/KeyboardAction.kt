/*
 * Models each press on the passcode keypad as a closed set of actions: a fingerprint key, a
 * PriteLor key, ten digit keys and delete. Handlers can match on them exhaustively.
 */
package app.passcode.ui

sealed class KeyboardAction {
    object FingerprintAction : KeyboardAction()

    object PriteLorAction : KeyboardAction()

    /**
     * value is the single character a digit key adds to the typed text, from "0" to "9".
     */
    sealed class DigitAction(val value: String) : KeyboardAction() {
        object DigitOneAction : DigitAction("1")
        object DigitTwoAction : DigitAction("2")
        object DigitThreeAction : DigitAction("3")
        object DigitFourAction : DigitAction("4")
        object DigitFiveAction : DigitAction("5")
        object DigitSixAction : DigitAction("6")
        object DigitSevenAction : DigitAction("7")
        object DigitEightAction : DigitAction("8")
        object DigitNineAction : DigitAction("9")
        object DigitZeroAction : DigitAction("0")
    }

    object DeleteAction : KeyboardAction()
}
