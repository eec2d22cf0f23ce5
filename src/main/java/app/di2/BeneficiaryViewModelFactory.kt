package app.di2

import app.beneficiary.BeneficiaryViewModel
import app.contacts.ContactsRepositoryFacade
import eu.ralnovik.android.data.repositories.me.MeRepository2
import vz.a_2
import yz.d_2

// Dependencies are resolved from the receiver scope.
val beneficiaryViewModelFactory: d_2.(a_2) -> BeneficiaryViewModel = { _ ->
    BeneficiaryViewModel(contactsRepositoryFacade = a(null, ContactsRepositoryFacade::class, null), meRepository = a(null, MeRepository2::class, null))
}
