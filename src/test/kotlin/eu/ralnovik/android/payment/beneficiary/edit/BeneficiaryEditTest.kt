/*
 * Builds BeneficiaryEditPresenter by hand from real repositories and a no-op analytics tracker,
 * then drives it only through updateField and reads buttonEnabled after each change. Each batch of
 * updates is followed by idling the main looper before the check, so anything queued there has
 * run. No server is started in this test.
 */
package eu.ralnovik.android.payment.beneficiary.edit

import android.app.Application
import android.os.Looper
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventWrapper
import app.analytics.AnalyticsTracker
import app.config.AppConfig
import app.constants.ConstantsCache
import app.constants.ConstantsRepository
import app.constants.ConstantsRepository2
import app.contacts.ContactsRepositoryFacade
import app.dialogs.BankCodeValidator
import app.feedback.FeedbackEventBus
import app.network.RemoteRequestExecutor
import app.permission.PermissionChecker
import app.preferences.PreferencesStore
import app.vault.ContactSyncManager
import eu.ralnovik.android.data.repositories.ContactRepository
import form.InputField.FieldType
import okhttp3.OkHttpClient
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Editing a send-money beneficiary: saving is offered only for a valid IBAN, a valid BIC and a full
 * name, with the spaces people type inside an IBAN accepted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BeneficiaryEditTest {

    @Test
    fun saveIsOfferedOnlyForValidBankDetailsAndAName() {
        val app: Application = RuntimeEnvironment.getApplication()
        val executor = RemoteRequestExecutor(app, OkHttpClient(), AppConfig(app.resources, PreferencesStore(app)))
        val contacts = ContactRepository(executor)
        val feedback = FeedbackEventBus()
        val facade = ContactsRepositoryFacade(
            contacts, ContactSyncManager(app, contacts), feedback, PermissionChecker(app),
            ConstantsRepository2(ConstantsRepository(executor), ConstantsCache())
        )
        // Every method is empty, so any analytics call the presenter makes is dropped.
        val analytics = object : AnalyticsTracker {
            override fun setup(application: Application, localConfig: AppConfig) {}
            override fun setUserProperty(userProperty: AnalyticsEventWrapper) {}
            override fun logEvent2(event: AnalyticsEvent?) {}
        }
        val presenter = BeneficiaryEditPresenter(BankCodeValidator(), feedback, "b1", contacts, analytics, facade)

        // Leading, trailing and inner spaces are all present; without them the IBAN is 27
        // characters, the length of a French IBAN.
        presenter.updateField(FieldType.IBAN, " FR14 2004 1010 0505 0001 3M02 606 ")
        presenter.updateField(FieldType.BIC, "PSSTFRPP")
        presenter.updateField(FieldType.FULLNAME, "Anna Petit")
        // Runs every task queued on the main looper before buttonEnabled is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(presenter.buttonEnabled.value)

        // Only the BIC changes, to six characters; under ISO 9362 a BIC has 8 or 11, so the button
        // must turn off while the IBAN and the name stay valid.
        presenter.updateField(FieldType.BIC, "PSST12")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(presenter.buttonEnabled.value)
    }
}
