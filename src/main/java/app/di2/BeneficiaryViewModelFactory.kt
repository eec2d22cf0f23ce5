package app.di2

import app.beneficiary.BeneficiaryViewModel
import app.contacts.ContactsRepositoryFacade
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

// Dependencies are resolved from the receiver scope.
val beneficiaryViewModelFactory: d_2.(a_2) -> BeneficiaryViewModel = { _ ->
    BeneficiaryViewModel(contactsRepositoryFacade = get<ContactsRepositoryFacade>(), meRepository = get<MeRepository2>())
}
