package topup2

import app.ui.text.UiText

class ClearCardErrorAction(
	private val viewModel: TopupAmountViewModel,
	private val enabled: Boolean,
	private val amountFlag: UiText,
	private val cardInfo: UiText.ResourceText?,
	private val cardInput: UiText?,
) : (TopupAmountViewModel.State) -> TopupAmountViewModel.State {
	
	override fun invoke(state: TopupAmountViewModel.State): TopupAmountViewModel.State {
		// Throws ClassCastException unless the state is on the Screen step.
		val currentModel = (state.step as TopupAmountViewModel.Step.Screen).model
		val currentAmount = viewModel.amountText
		// Builds a new state with the card error cleared, but only returns it; this lambda does
		// not store that state anywhere.
		val onCardAmountChange: () -> Unit = {
			state.copy(
				step = TopupAmountViewModel.Step.Screen(
					(state.step as TopupAmountViewModel.Step.Screen).model.copy(
						snackBarMsg = null
					)
				)
			)
	
		}
		return state.copy(
			step = TopupAmountViewModel.Step.Screen(
				currentModel.copy(
					amount = currentAmount,
					isButtonEnabled = enabled,
					helperText = amountFlag,
					warning = cardInfo,
					snackBarMsg = cardInput,
					snackBarDismiss = onCardAmountChange,
				),
			),
		)
	}
}
