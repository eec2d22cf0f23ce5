/*
 * Builds ContactsRepositoryFacade from real collaborators, with its network pieces over a plain
 * OkHttpClient. The test then sets the facade's beneficiaries state directly and reads the first
 * value of contactsFlow to check the resulting order. The test only reads ids, so it checks the
 * sort order and the mapping of id, not how the rows look.
 */
package app.beneficiary

import android.app.Application
import app.config.AppConfig
import app.constants.ConstantsCache
import app.constants.ConstantsRepository
import app.constants.ConstantsRepository2
import app.contacts.ContactsRepositoryFacade
import app.feedback.FeedbackEventBus
import app.network.RemoteRequestExecutor
import app.permission.PermissionChecker
import app.preferences.PreferencesStore
import app.vault.ContactSyncManager
import eu.ralnovik.android.data.models.BeneficiaryJson
import eu.ralnovik.android.data.repositories.ContactRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The send-money recipients list: the beneficiaries the me query returned become rows sorted by
 * surname, or by full name where there is no surname.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BeneficiaryListTest {

    @Test
    fun beneficiariesAreListedBySurnameOrFullName() = runBlocking {
        val app: Application = RuntimeEnvironment.getApplication()
        val executor = RemoteRequestExecutor(app, OkHttpClient(), AppConfig(app.resources, PreferencesStore(app)))
        val contactRepository = ContactRepository(executor)
        val facade = ContactsRepositoryFacade(
            contactRepository,
            ContactSyncManager(app, contactRepository),
            FeedbackEventBus(),
            PermissionChecker(app),
            ConstantsRepository2(ConstantsRepository(executor), ConstantsCache())
        )

        // b2's surname holds only blanks, so its full name "Anna Petit" becomes its sort key,
        // giving the keys "Anna Petit", "Marc" and "Zoe".
        facade.beneficiaries.value = listOf(
            BeneficiaryJson(id = "b1", surname = "Zoe", fullName = "Zoe Martin"),
            BeneficiaryJson(id = "b2", surname = "  ", fullName = "Anna Petit"),
            BeneficiaryJson(id = "b3", surname = "Marc", fullName = "Marc Durand"),
        )

        // Sorting the keys "Anna Petit" < "Marc" < "Zoe" gives b2, b3, b1.
        assertEquals(listOf("b2", "b3", "b1"), facade.contactsFlow.first().map { it.id })
    }
}
