/*
 * Returns a reducer that casts the step to Screen, throwing on any other step, and copies
 * amountText into the screen model's amount.
 */
package topup2

fun TopupAmountViewModel.amountChanged(): (TopupAmountViewModel.State) -> TopupAmountViewModel.State = { current ->
    val screen = current.step as TopupAmountViewModel.Step.Screen
    val newModel = screen.model.copy(amount = amountText)
    current.copy(step = TopupAmountViewModel.Step.Screen(newModel))
}
