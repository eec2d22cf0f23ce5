package app.di2

import app.constants.ConstantsRepository2
import app.contacts.ContactsRepositoryFacade
import app.contacts.FriendsViewModel
import app.payment.ContactsArgs
import vz.a_2
import yz.d_2

// The contacts arguments come in as parameter 0; the rest comes from the receiver scope.
val friendsViewModelFactory: d_2.(a_2) -> FriendsViewModel = { parameters ->
    val args: ContactsArgs = parameters.a(0, ContactsArgs::class)
    FriendsViewModel(
        contactsRepositoryFacade = a(null, ContactsRepositoryFacade::class, null),
        contactsArgs = args,
        constantsRepository = a(null, ConstantsRepository2::class, null)
    )
}
