/*
 * Returns a copy of State with only the snack bar message cleared.
 */
package app.cardnumbers

import app.cardnumbers.CardPinViewModel.State

internal object ClearSnackBarUpdate : (State) -> State {
  override fun invoke(state: State): State {
    return state.copy(snackBarMsg = null)
  }
}
