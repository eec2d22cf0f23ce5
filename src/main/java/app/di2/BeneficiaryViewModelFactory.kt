package app.di2

import app.beneficiary.BeneficiaryViewModel
import app.contacts.ContactsRepositoryFacade
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Dependencies are resolved from the receiver scope.
val beneficiaryViewModelFactory: Scope.(ParametersHolder) -> BeneficiaryViewModel = { _ ->
    BeneficiaryViewModel(contactsRepositoryFacade = get<ContactsRepositoryFacade>(), meRepository = get<MeRepository2>())
}
