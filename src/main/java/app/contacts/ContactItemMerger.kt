/*
 * Returns the incoming item with the name of the first existing item that shares its id, when that
 * name is non-null.
 */
package app.contacts

import app.contacts.ui.ContactItem.ContactModelItem

class ContactItemMerger(
    private val existingItems: List<ContactModelItem>,
) : (ContactModelItem) -> ContactModelItem {

    override fun invoke(item: ContactModelItem): ContactModelItem {
        val existingItem = existingItems.firstOrNull { it.id == item.id }
        return item.copy(
            name = existingItem?.name ?: item.name,
        )
    }
}
