/*
 * Toggles the selected amount on each button tap: tapping the already selected value clears it to
 * null, and any other value replaces it.
 */
package onboarding.selectamount

import ui.selectamount.SelectAmountButtonUiModel

class AmountClickFunction(private val receiver: TeenTopupViewModel): (SelectAmountButtonUiModel) -> Unit {

    override fun invoke(buttonUiModel: SelectAmountButtonUiModel) = with(receiver) {
        selectedAmount.value = if (selectedAmount.value == buttonUiModel.value) null else buttonUiModel.value
    }
}
