/*
 * Reducer that rewrites the Screen step's model with the formatted amount, the constructor's flags
 * and texts, and a ResetAmountAction built from the incoming state.
 */
package topup2

import app.ui.text.UiText

class AmountStepUpdater(
	private val amountFormatter: TopupAmountViewModel,
	private val enabled: Boolean,
	private val amountFlag: UiText,
	private val cardInfo: UiText.ResourceText,
	private val cardInput: UiText,
) : (TopupAmountViewModel.State) -> TopupAmountViewModel.State {
	
	override fun invoke(state: TopupAmountViewModel.State): TopupAmountViewModel.State {
		// Throws ClassCastException unless the current step is a Screen.
		val currentModel = (state.step as TopupAmountViewModel.Step.Screen).model
		// The !! throws if format returns null.
		val formattedAmount = amountFormatter.amountFormat.format(amountFormatter.amount)!!
		
		return state.copyState(
			step = TopupAmountViewModel.Step.Screen(
				currentModel.copy(
					topupAmount = formattedAmount,
					isValidAmount = enabled,
					amountFlag = amountFlag,
					cardInfo = cardInfo,
					cardInputError = cardInput,
					onCardAmountChange = ResetAmountAction(state),
				),
			),
		)
	}
}
