/*
 * Reducer that returns a copy of the confirmation state with showSuccessDialog false and other
 * fields unchanged.
 */
package app.onboarding2

internal object StateCopier : (AddressIssueConfirmationViewModel.State) -> AddressIssueConfirmationViewModel.State {
  override fun invoke(state: AddressIssueConfirmationViewModel.State): AddressIssueConfirmationViewModel.State =
    state.copy(showSuccessDialog = false)
}
