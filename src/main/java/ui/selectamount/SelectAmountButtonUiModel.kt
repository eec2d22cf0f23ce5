/*
 * One amount choice: the label shown, its numeric value, and whether it is selected.
 */
package ui.selectamount

data class SelectAmountButtonUiModel(
   val text: String,
   val value: Double,
   val isSelected: Boolean
)
