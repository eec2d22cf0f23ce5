/*
 * Orders contact rows by name, with null names sorting before all others.
 */
package app.contacts

import app.contacts.ui.ContactItem.ContactModelItem

class ItemNameComparator : Comparator<ContactModelItem> {
    override fun compare(first: ContactModelItem, second: ContactModelItem): Int =
        compareValues(first.name, second.name)
}
