package app.di2

import app.analytics.AnalyticsTracker
import app.contacts.ContactsRepositoryFacade
import app.dialogs.BankCodeValidator
import eu.ralnovik.android.data.repositories.ContactRepository
import eu.ralnovik.android.payment.beneficiary.edit.BeneficiaryEditPresenter
import app.feedback.FeedbackEventBus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// The external id comes in as parameter 0; the rest comes from the receiver scope.
val beneficiaryEditPresenterFactory: Scope.(ParametersHolder) -> BeneficiaryEditPresenter = { parameters ->
    val externalId: String = parameters.elementAt(0, String::class)
    BeneficiaryEditPresenter(ribChecker = get<BankCodeValidator>(),
        feedbackManager = get<FeedbackEventBus>(),
        beneficiaryId = externalId,
        contactsRepository = get<ContactRepository>(), analyticsManager = get<AnalyticsTracker>(),
        contactsRepositoryFacade = get<ContactsRepositoryFacade>())
}
