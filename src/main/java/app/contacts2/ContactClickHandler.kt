/*
 * Turns a contact tap into an OnClickContact action carrying that contact and passes it to the
 * presenter's navigate.
 */
package app.contacts2

import app.contacts.ui.ContactItem

class ContactClickHandler(
    private val viewModel: FriendsPresenter
) : (ContactItem.ContactModelItem) -> Unit {
    override fun invoke(contact: ContactItem.ContactModelItem) {
        viewModel.navigate(FriendsPresenter.Action.OnClickContact(contact))
    }
}
