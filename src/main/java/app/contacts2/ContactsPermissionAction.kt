package app.contacts2

import app.contacts.ui.ContactItem

/**
 * Ignores the tapped contact and always sends OnClickLorviNia.
 */
class ContactsPermissionAction(private val viewModel: FriendsPresenter) :
    (ContactItem.ContactModelItem) -> Unit {

    override fun invoke(contact: ContactItem.ContactModelItem) {
        viewModel.navigate(FriendsPresenter.Action.OnClickLorviNia)
    }
}
