package app.di2

import app.analytics.AnalyticsTracker
import app.contacts.ContactsRepositoryFacade
import app.dialogs.BankCodeValidator
import eu.ralnovik.android.data.repositories.ContactRepository
import eu.ralnovik.android.payment.beneficiary.edit.BeneficiaryEditPresenter
import app.feedback.FeedbackEventBus
import vz.a_2
import yz.d_2

// The external id comes in as parameter 0; the rest comes from the receiver scope.
val beneficiaryEditPresenterFactory: d_2.(a_2) -> BeneficiaryEditPresenter = { parameters ->
    val externalId: String = parameters.a(0, String::class)
    BeneficiaryEditPresenter(bankCodeValidator = a(null, BankCodeValidator::class, null),
        feedbackEventBus = a(null, FeedbackEventBus::class, null),
        externalId = externalId,
        contactRepository = a(null, ContactRepository::class, null), analyticsTracker = a(null, AnalyticsTracker::class, null),
        contactsRepositoryFacade = a(null, ContactsRepositoryFacade::class, null))
}
