/*
 * Navigates with OpenLorviNia for the childId the view model was built with.
 */
package eu.ralnovik.android.bankinfo

internal class OnLorviNiaClickReference(private val receiver: BankInfoViewModel) : () -> Unit {
    override fun invoke() {
        receiver.navigate(BankInfoViewModel.BankInfoAction.OpenLorviNia(receiver.childId))
    }
}
