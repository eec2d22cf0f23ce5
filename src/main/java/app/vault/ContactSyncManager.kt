/*
 * Reads the device's contacts with their phone numbers and emails, publishes one sorted entry per
 * contact through contactsState, and sends SHA-256 hashes of each entry's phone and email to the
 * contact repository. loadContacts drives the flow and calls hashNumber, which normalises a number
 * with the lazily created phone-number utility and the default-locale region before hashing it.
 */
package app.vault

import android.app.Application
import android.provider.ContactsContract
import app.contacts.ui.ContactItem.ContactModelItem
import app.extensions.hashHex
import eu.ralnovik.android.data.models.SendContact
import eu.ralnovik.android.data.models.SendContacts
import eu.ralnovik.android.data.repositories.ContactRepository
import java.util.Locale
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

class ContactSyncManager(
    private val application: Application,
    private val contactsRepository: ContactRepository
) {

    /**
     * Returns null for null input, otherwise hashes the international form, so with region FR both
     * "01 23 45 67 89" and "0123456789" format to "+33 1 23 45 67 89" and give the same digest.
     */
    fun hashNumber(number: String?): String? {
        if (number == null) return null

        // Falls back to the raw number when it cannot be parsed or formatted
        var result = try {
            val phoneNumber = hasher.parse(number, countryCode)
            hasher.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        } catch (e: Exception) {
            number
        }

        return result?.hashHex("SHA-256")
    }

    private val hasher by lazy {
        PhoneNumberUtil.getInstance()
    }

    private val countryCode by lazy {
        // Uses the default locale's country as the region, for example "FR".
        Locale.getDefault().country.uppercase()
    }

    /**
     * Holds the last published contact list; it starts empty and only loadContacts replaces it.
     */
    val contactsState: MutableStateFlow<List<ContactModelItem>> = MutableStateFlow(emptyList())

    /**
     * Builds one item per phone number and one per email of each contact, so a contact with two
     * phones and one email yields three items before deduplication.
     */
    suspend fun loadContacts() {
        val contacts = ArrayList<ContactModelItem>()
        val uri = ContactsContract.Contacts.CONTENT_URI
        val contentResolver = application.contentResolver
        var cursor = contentResolver.query(uri, null, null, null, null)
        val contactsSize = cursor?.count ?: 0

        if (contactsSize > 0) {
            while (cursor != null && cursor.moveToNext()) {
                // A failure on one contact is logged, and the loop moves on to the next contact.
                try {
                    val id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
                    val name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))

                    var phoneCursor = contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        arrayOf(id),
                        null
                    )

                    while (phoneCursor != null && phoneCursor.moveToNext()) {
                        val phone = phoneCursor.getString(
                            phoneCursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER
                            )
                        )
                        contacts.add(ContactModelItem(id = id, name = name, phone = phone))
                    }
                    phoneCursor?.close()

                    val emailCursor = contentResolver.query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                        arrayOf(id),
                        null
                    )

                    while (emailCursor != null && emailCursor.moveToNext()) {
                        val email = emailCursor.getString(
                            emailCursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Email.DATA
                            )
                        )
                        contacts.add(ContactModelItem(id = id, name = name, email = email))
                    }

                    emailCursor?.close()
                } catch (e: Exception) {
                    Timber.w(e)
                }
            }
        }

        cursor?.close()

        // Keeps the first item per id, which is the contact's first phone item when it has a phone
        // and otherwise its first email item, then orders by name with null names first.
        val sortedList = contacts.distinctBy {
            it.id
        }.sortedWith(ContactNameComparator())

        // Publishes and sends when the list differs from the current value, and also on every
        // empty result, even when the value is already empty.
        if (contactsState.value != sortedList || sortedList.isEmpty()) {
            contactsState.value = sortedList

            // Each entry carries the phone hash, if any, plus the hash of the contact's first
            // email, taken from the full list before deduplication; entries with identical digest
            // lists are dropped, keeping the first.
            val sendContacts = sortedList.map { contact ->
                SendContact(contact.id.toString(), listOfNotNull(
                    hashNumber(contact.phone),
                    contacts.firstOrNull { it.id == contact.id && it.email != null }?.email?.hashHex("SHA-256")
                ))
            }.distinctBy { it.hexdigests }

            contactsRepository.sendContacts(SendContacts(sendContacts))
        }
    }

    private class ContactNameComparator : Comparator<ContactModelItem> {
        override fun compare(left: ContactModelItem?, right: ContactModelItem?): Int {
            return compareValues(left?.name, right?.name)
        }
    }
}
