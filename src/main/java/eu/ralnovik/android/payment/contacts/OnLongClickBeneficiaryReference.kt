/*
 * Opens the beneficiary info screen when a beneficiary item is long-pressed.
 */
package eu.ralnovik.android.payment.contacts

import app.contacts.ui.ContactItem
import eu.ralnovik.android.payment.contacts.ContactsViewModel.Action

class OnLongClickBeneficiaryReference(private val viewModel: ContactsViewModel) : (ContactItem.BeneficiaryItem) -> Unit {

    /**
     * A null id becomes an empty string, so navigation still happens.
     */
    override fun invoke(beneficiary: ContactItem.BeneficiaryItem) =
            viewModel.navigate(Action.OpenBeneficiaryInfos(beneficiary.id.orEmpty()))
}
