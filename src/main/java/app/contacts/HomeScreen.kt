package app.contacts

import eu.ralnovik.android.payment.contacts.ContactsViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The contacts screen's start-up load, launched by [ContactsViewModel] next to its state
 * collection: reads the me query's contacts and the address book, then the beneficiaries, into
 * the facade whose flows the view model combines.
 */
class HomeScreen(private val viewModel: ContactsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.contactsRepositoryFacade.refreshContacts()
        viewModel.contactsRepositoryFacade.refreshBeneficiaries()
    }
}
