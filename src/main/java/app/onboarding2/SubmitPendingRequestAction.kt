/*
 * Sends the fragment's current flow for validation again; if no flow is set, nothing happens.
 */
package app.onboarding2

internal class SubmitPendingRequestAction(val fragment: AccountCreationFragment) :
    Function0<Unit> {
    override fun invoke() {
        fragment.flow?.let {
            fragment.viewModel.validateFlow(it, false)
        }
    }
}
