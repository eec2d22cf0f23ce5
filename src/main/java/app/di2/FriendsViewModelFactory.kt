package app.di2

import app.constants.ConstantsRepository2
import app.contacts.ContactsRepositoryFacade
import app.contacts.FriendsViewModel
import app.payment.ContactsArgs
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// The contacts arguments come in as parameter 0; the rest comes from the receiver scope.
val friendsViewModelFactory: Scope.(ParametersHolder) -> FriendsViewModel = { parameters ->
    val args: ContactsArgs = parameters.elementAt(0, ContactsArgs::class)
    FriendsViewModel(
        facade = get<ContactsRepositoryFacade>(),
        screenType = args,
        constantsRepository = get<ConstantsRepository2>()
    )
}
