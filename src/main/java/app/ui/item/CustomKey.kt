/*
 * Extra keypad key whose tap hands its fixed comma separator onward.
 */
package app.ui.item

abstract class CustomKey(val onClick: (separator: String) -> Unit) {

    val separator: String = ","

    data class Decimal(val onDecimalClicked: (String) -> Unit) : CustomKey(onDecimalClicked)
}
