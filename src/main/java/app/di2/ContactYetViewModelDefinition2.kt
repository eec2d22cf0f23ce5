/*
 * Supplies a Koin definition lambda that builds ParentClosingViewModel from two lookups by type in
 * the calling scope.
 */
package app.di2

import customerservice.CustomerServiceFacade
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.offboarding.contactyet.ParentClosingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The ParametersHolder is ignored, so any values passed at injection time have no effect on the
 * result.
 */
val ContactYetViewModelDefinition2: Function2<Scope, ParametersHolder, ParentClosingViewModel> = { viewModeldefinitionScope: Scope, _: ParametersHolder ->
    ParentClosingViewModel(
        meRepository = viewModeldefinitionScope.get<MeRepository2>(),
        customerServiceFacade = viewModeldefinitionScope.get<CustomerServiceFacade>()
    )
}
