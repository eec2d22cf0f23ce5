/*
 * Reducer that returns a copy of the view state with the snackbar message cleared.
 */
package topup3

import topup2.TopupViewModel

val ResetTopupStateLambda = { it: TopupViewModel.ViewState ->
    it.copy(snackBarMsg = null)
}
