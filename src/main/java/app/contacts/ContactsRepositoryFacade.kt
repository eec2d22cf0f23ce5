package app.contacts

import android.Manifest
import app.constants.ConstantsRepository2
import app.contacts.ui.ContactItem.BeneficiaryItem
import app.contacts.ui.ContactItem.ContactModelItem
import app.feedback.FeedbackEventBus
import app.permission.PermissionChecker
import app.vault.ContactSyncManager
import eu.ralnovik.android.data.models.BeneficiaryJson
import eu.ralnovik.android.data.models.Contact
import eu.ralnovik.android.data.repositories.ContactRepository
import eu.ralnovik.android.data.repositories.me.MeRepository
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * One place for the contact lists the payment and profile screens show: the user's contacts that
 * are on the app (from the me query), the address-book contacts to invite, and the beneficiaries.
 * The loaders write the raw lists; the screens read the rows.
 */
class ContactsRepositoryFacade(
    val contactRepository: ContactRepository,
    private val contactSyncManager: ContactSyncManager,
    val uiEvents: FeedbackEventBus,
    val permissions: PermissionChecker,
    val constantsRepository: ConstantsRepository2,
) : KoinComponent {

    val meRepository: MeRepository by inject()

    /** The me query's contacts, as MeContactsLoader last read them. */
    val meContacts = MutableStateFlow<List<Contact>>(emptyList())

    val loading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = loading

    /** Whether the member has a Kard link (the money link is made of their username). */
    val isLorviNiaEnabled = MutableStateFlow(false)

    val beneficiaries = MutableStateFlow<List<BeneficiaryJson>>(emptyList())
    val beneficiariesLoading = MutableStateFlow(false)

    /** The beneficiaries as rows, sorted by surname. */
    val contactsFlow: Flow<List<BeneficiaryItem>> = flow { beneficiaries.collect(BeneficiaryCollector(this)) }
    val profiles: Flow<List<BeneficiaryItem>> = contactsFlow

    /** While the beneficiaries load, an empty list is not yet shown as empty. */
    val showAddPromptFlow: Flow<Boolean> = beneficiariesLoading

    /** Contacts who use the app with a bank account, one row each. */
    val karders: Flow<List<ContactModelItem>> = meContacts.map { contacts ->
        contacts.filter(BankAccountContactFilter.instance).map(ContactItemMapper())
    }

    /** Address-book contacts not yet on the app, to invite; empty without the contacts permission. */
    val contacts: Flow<List<ContactModelItem>> =
        combine(meContacts, contactSyncManager.contactsState) { meContacts, addressBook ->
            ContactsLoader(this)(meContacts, addressBook)
        }

    /** The address book is read only once the contacts permission is granted (the page asks for it). */
    suspend fun refreshContacts() {
        coroutineScope { MeContactsLoader(this@ContactsRepositoryFacade)(this) }
        if (permissions.hasPermission(Manifest.permission.READ_CONTACTS)) contactSyncManager.loadContacts()
    }

    suspend fun refreshBeneficiaries() {
        coroutineScope { BeneficiariesLoader(this@ContactsRepositoryFacade)(this) }
    }

    fun getBeneficiary(beneficiaryId: String?): BeneficiaryJson? =
        beneficiaries.value.firstOrNull { it.id == beneficiaryId }
}
