package app.di2

import app.analytics.AnalyticsTracker
import app.contacts.ContactsRepositoryFacade
import eu.ralnovik.android.data.repositories.ContactRepository
import eu.ralnovik.android.payment.beneficiary.infos.BeneficiaryInfosViewModel
import app.feedback.FeedbackEventBus
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * BeneficiaryInfosViewModel definition
 */
val BeneficiaryInfoViewModelDefinition: d_2.(a_2) -> BeneficiaryInfosViewModel = { params ->
    val contactId = params.elementAt<String>(0, String::class) as String
    BeneficiaryInfosViewModel(
        get<ContactsRepositoryFacade>() as ContactsRepositoryFacade,
        get<ContactRepository>() as ContactRepository,
        get<FeedbackEventBus>() as FeedbackEventBus,
        get<AnalyticsTracker>() as AnalyticsTracker,
        contactId,
    )
}
