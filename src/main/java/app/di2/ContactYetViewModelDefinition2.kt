package app.di2

import customerservice.CustomerServiceFacade
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.offboarding.contactyet.ParentClosingViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Builds ParentClosingViewModel and ignores the second argument. The CustomerServiceFacade is
 * passed under the name customerServiceRepository. Both lookups pass null as their extra
 * arguments.
 */
val ContactYetViewModelDefinition2: Function2<d_2, a_2, ParentClosingViewModel> = { viewModeldefinitionScope: d_2, _: a_2 ->
    ParentClosingViewModel(
        meRepository = viewModeldefinitionScope.get<MeRepository2>() as MeRepository2,
        customerServiceFacade = viewModeldefinitionScope.get<CustomerServiceFacade>() as CustomerServiceFacade
    )
}
