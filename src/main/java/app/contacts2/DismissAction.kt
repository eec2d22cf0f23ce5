package app.contacts2

import app.contacts.ui.ContactItem

/**
 * Ignores the tapped contact and always sends OnClickRib.
 */
class DismissAction(private val viewModel: FriendsPresenter) : (ContactItem.ContactModel) -> Unit {
    override fun invoke(contact: ContactItem.ContactModel) {
        viewModel.navigate(FriendsPresenter.Action.OnClickRib)
    }
}
