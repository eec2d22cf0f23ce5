package app.di2

import customerservice.CustomerServiceFacade
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.offboarding.contactyet.ParentClosingViewModel
import vz.a_2
import yz.d_2

/**
 * Builds ParentClosingViewModel and ignores the second argument. The CustomerServiceFacade is
 * passed under the name customerServiceRepository. Both lookups pass null as their extra
 * arguments.
 */
val ContactYetViewModelDefinition2: Function2<d_2, a_2, ParentClosingViewModel> = { viewModeldefinitionScope: d_2, _: a_2 ->
    ParentClosingViewModel(
        meRepository = viewModeldefinitionScope.a(null, MeRepository2::class, null) as MeRepository2,
        customerServiceRepository = viewModeldefinitionScope.a(null, CustomerServiceFacade::class, null) as CustomerServiceFacade
    )
}
