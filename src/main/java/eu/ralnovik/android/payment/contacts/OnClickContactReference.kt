package eu.ralnovik.android.payment.contacts

import app.contacts.ui.ContactItem

class OnClickContactReference(private val viewModel: ContactsViewModel) : (ContactItem.ContactModel) -> Unit {

    /**
     * Hands the tapped contact to the view model to decide what follows.
     */
    override fun invoke(contact: ContactItem.ContactModel) = viewModel.onClickContact(contact)
}
