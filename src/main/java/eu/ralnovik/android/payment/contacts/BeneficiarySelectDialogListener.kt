/*
 * Handles a dialog callback by looking up the beneficiary with the stored id. If it is found, the
 * beneficiary is turned into a list item and the view model navigates to the amount setup screen
 * for it.
 */
package eu.ralnovik.android.payment.contacts

import android.content.DialogInterface
import app.contacts.ui.ContactItem
import eu.ralnovik.android.payment.contacts.ContactsViewModel.Action

class BeneficiarySelectDialogListener(private val fragment: PaymentSetupContactsFragment,
                                      private val beneficiaryId: String) : (DialogInterface) -> Unit {

    override fun invoke(di: DialogInterface) {
        val viewModel = fragment.contactsViewModel
        // If no beneficiary has this id, the null stops the chain and there is no navigation, but
        // the dialog is still dismissed.
        viewModel.contactsRepositoryFacade.getBeneficiary(beneficiaryId)
                ?.let { ContactItem.BeneficiaryItem.BeneficiaryItemFactory.fromBeneficiary(it) }
                ?.let { viewModel.navigate(Action.OpenSetupAmountBeneficiaryFragment(it)) }
        di.dismiss()
    }
}
