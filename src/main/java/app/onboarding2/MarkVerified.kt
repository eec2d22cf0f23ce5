/*
 * Reducer returning a copy of the state with showSuccessDialog true; other fields unchanged.
 */
package app.onboarding2

object MarkVerified : (AddressIssueConfirmationViewModel.State) -> AddressIssueConfirmationViewModel.State {

    override fun invoke(state: AddressIssueConfirmationViewModel.State) =
            state.copy(showSuccessDialog = true)
}
