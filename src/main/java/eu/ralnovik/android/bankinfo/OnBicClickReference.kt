/*
 * Sends CopyBic with the chosen member's BIC, falling back to an empty string when member, account
 * or BIC is missing.
 */
package eu.ralnovik.android.bankinfo

import eu.ralnovik.android.data.models.Me

internal class OnBicClickReference(private val receiver: BankInfoViewModel) : () -> Unit {
    override fun invoke() {
        val me: Me? = receiver.meFlow.value
        var bic: String = ""
        me?.bankAccount?.bic?.let { bic = it }
        receiver.navigate(BankInfoViewModel.BankInfoAction.CopyBic(bic))
    }
}
