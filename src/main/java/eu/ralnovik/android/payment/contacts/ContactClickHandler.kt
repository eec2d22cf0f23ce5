/*
 * Sends the view model to the referral screen whenever a contact is tapped, whichever contact it
 * is.
 */
package eu.ralnovik.android.payment.contacts

import app.contacts.ui.ContactItem
import eu.ralnovik.android.payment.contacts.ContactsViewModel.Action

class ContactClickHandler(private val viewModel: ContactsViewModel) : (ContactItem.ContactModelItem) -> Unit {

    override fun invoke(contact: ContactItem.ContactModelItem) = viewModel.navigate(Action.OpenReferral)
}
