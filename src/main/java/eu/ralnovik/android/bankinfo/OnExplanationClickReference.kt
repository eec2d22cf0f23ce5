/*
 * Navigates to the explanation with shouldOpenRibAfter set to false.
 */
package eu.ralnovik.android.bankinfo

internal class OnExplanationClickReference(private val receiver: BankInfoViewModel) : () -> Unit {
    override fun invoke() {
        receiver.navigate(BankInfoViewModel.BankInfoAction.OpenExplanation(false))
    }
}
