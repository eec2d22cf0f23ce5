/*
 * Sends CopyIban with the chosen member's IBAN, falling back to an empty string when member,
 * account or IBAN is missing.
 */
package eu.ralnovik.android.bankinfo

import eu.ralnovik.android.data.models.Me

internal class OnIbanClickReference(private val receiver: BankInfoViewModel) : () -> Unit {
    override fun invoke() {
        val me: Me? = receiver.meFlow.value
        var iban: String = ""
        me?.bankAccount?.iban?.let { iban = it }
        receiver.navigate(BankInfoViewModel.BankInfoAction.CopyIban(iban))
    }
}
