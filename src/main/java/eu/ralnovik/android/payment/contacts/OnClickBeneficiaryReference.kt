/*
 * Turns a tap on a beneficiary item into view model navigation to the amount setup screen,
 * carrying that same item.
 */
package eu.ralnovik.android.payment.contacts

import app.contacts.ui.ContactItem
import eu.ralnovik.android.payment.contacts.ContactsViewModel.Action

class OnClickBeneficiaryReference(private val viewModel: ContactsViewModel) : (ContactItem.BeneficiaryItem) -> Unit {

    override fun invoke(beneficiary: ContactItem.BeneficiaryItem) =
            viewModel.navigate(Action.OpenSetupAmountBeneficiaryFragment(beneficiary))
}
