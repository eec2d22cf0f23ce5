package app.di2

import app.analytics.AnalyticsTracker
import app.contacts.ContactsRepositoryFacade
import eu.ralnovik.android.data.repositories.ContactRepository
import eu.ralnovik.android.payment.beneficiary.infos.BeneficiaryInfosViewModel
import app.feedback.FeedbackEventBus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * BeneficiaryInfosViewModel definition
 */
val BeneficiaryInfoViewModelDefinition: Scope.(ParametersHolder) -> BeneficiaryInfosViewModel = { params ->
    val contactId = params.elementAt<String>(0, String::class)
    BeneficiaryInfosViewModel(
        get<ContactsRepositoryFacade>(),
        get<ContactRepository>(),
        get<FeedbackEventBus>(),
        get<AnalyticsTracker>(),
        contactId,
    )
}
