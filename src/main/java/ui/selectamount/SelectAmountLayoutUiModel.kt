/*
 * Groups exactly four amount button models with a single click handler for the whole layout.
 */
package ui.selectamount

import onboarding.selectamount.AmountClickFunction

data class SelectAmountLayoutUiModel(
   val amountButton1: SelectAmountButtonUiModel,
   val amountButton2: SelectAmountButtonUiModel,
   val amountButton3: SelectAmountButtonUiModel,
   val amountButton4: SelectAmountButtonUiModel,
   val onClickListener: AmountClickFunction
)
