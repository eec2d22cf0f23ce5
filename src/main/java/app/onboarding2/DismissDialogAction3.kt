/*
 * Wraps a dialog fragment as a no-argument callback that dismisses it when invoked.
 */
package app.onboarding2

class DismissDialogAction(
    private val dialog: AddressIssueParentInfoFragment
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
