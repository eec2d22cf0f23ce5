/*
 * Reducer that copies the view model's amount text and the given button flag, helper, warning and
 * snackbar texts into the Screen model, along with a dismiss handler for the snackbar.
 */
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
		val currentModel = (state.step as TopupAmountViewModel.Step.Screen).model
		// Read from the view model, not from the passed state.
		val currentAmount = viewModel.amountText
		// Clears the card error's message in the view model's current state when the snackbar is
		// dismissed.
		val onCardAmountChange: () -> Unit = {
			viewModel.updateState { it.copy(
				step = TopupAmountViewModel.Step.Screen(
					(it.step as TopupAmountViewModel.Step.Screen).model.copy(
						snackBarMsg = null
					)
				)
			) }
	
		}
		// When the snackbar is dismissed, the dismiss lambda updates the view model's state as it
		// is at that moment, not this copy.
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
