/*
 * Passes a tapped contact straight to the view model's onContactClicked handler.
 */
package eu.ralnovik.android.payment.contacts

import app.contacts.ui.ContactItem

class OnClickContactReference(private val viewModel: ContactsViewModel) : (ContactItem.ContactModelItem) -> Unit {

    override fun invoke(contact: ContactItem.ContactModelItem) = viewModel.onContactClicked(contact)
}
