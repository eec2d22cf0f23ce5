/*
 * Predicate over contacts, reached only through the shared instance because the constructor is
 * private.
 */
package app.contacts

import eu.ralnovik.android.data.models.Contact
import eu.ralnovik.android.data.models.Profile

class BankAccountContactFilter private constructor() : (Contact) -> Boolean {

    /**
     * A contact with a null user fails, because hasBankAccount must be exactly true.
     */
    override fun invoke(contact: Contact): Boolean =
        contact.user?.typename != Profile.Typename.ParentUser && (contact.user?.hasBankAccount == true)

    companion object {
        val instance: BankAccountContactFilter = BankAccountContactFilter()
    }
}
