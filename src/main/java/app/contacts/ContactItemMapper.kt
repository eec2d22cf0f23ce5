/*
 * Converts a contact into a list row by copying its user's fields, and gives every row the view
 * type ALREADY_ONKARD.
 */
package app.contacts

import app.contacts.ui.ContactItem.ContactModelItem
import app.contacts.ui.ContactViewTypes.ContactViewType
import eu.ralnovik.android.data.models.Contact

class ContactItemMapper : (Contact) -> ContactModelItem {

    override fun invoke(contact: Contact): ContactModelItem = ContactModelItem(
        typename = contact.user?.typename,
        id = contact.identifier ?: "-1",
        avatar = contact.user?.avatar?.url,
        name = contact.user?.displayName(),
        phone = contact.user?.phoneNumber,
        status = contact.status,
        userId = contact.user?.id,
        email = contact.user?.email,
        userName = contact.user?.displayUserName(),
        viewType = ContactViewType.ALREADY_ONKARD,
    )
}
