/*
 * Builds the invite rows. Each device item is rebuilt from the contact whose identifier equals its
 * id, tagged INVITE_CONTACT with the formatted referral amount, and sorted by name. Rows whose
 * user is already among the contacts are then dropped. The result is empty unless READ_CONTACTS is
 * granted.
 */
package app.contacts

import android.Manifest
import app.contacts.ui.ContactItem.ContactModelItem
import app.contacts.ui.ContactViewTypes.ContactViewType
import app.extensions2.formatMoney
import eu.ralnovik.android.data.models.Contact
import eu.ralnovik.android.data.models.ContactType

class ContactsLoader(
    private val facade: ContactsRepositoryFacade,
) {
    suspend operator fun invoke(
        contacts: List<Contact>,
        items: List<ContactModelItem>,
    ): List<ContactModelItem> {
        // Formatted referrer amount, empty when it is not available
        val referralAmount = facade.constantsRepository.fetchConstants(false)
            .data
            ?.childReferral
            ?.referrerAmount
            ?.formatMoney()
            ?: ""

        val contactsListItems = items.map {
            // With no matching contact, status becomes NIL, userId and userName stay null, and the
            // avatar falls back to the item's own; a null userId then always passes the filter
            // below.
            val associatedContact = contacts.find { contact -> contact.identifier == it.id }
            ContactModelItem(
                typename = null,
                id = it.id,
                avatar = associatedContact?.user?.avatar?.url ?: it.avatar,
                name = it.name,
                phone = it.phone,
                status = associatedContact?.status ?: ContactType.NIL,
                userId = associatedContact?.user?.id,
                email = it.email,
                userName = associatedContact?.user?.displayUserName(),
                viewType = ContactViewType.INVITE_CONTACT,
                referrerAmount = referralAmount,
            )
        }.sortedWith(ItemNameComparator())

        // Drop items whose user is already among the contacts
        val userContactsListItems = contactsListItems.filter {
            // An item with a null user id is always kept.
            it.userId == null || contacts.none { contact -> contact.user?.id == it.userId }
        }
        // Permission is checked only after the work above, so the constants request still runs
        // when the list is discarded.
        return if (facade.permissions.hasPermission(Manifest.permission.READ_CONTACTS)) {
            userContactsListItems.toMutableList()
        } else {
            emptyList()
        }
    }
}
