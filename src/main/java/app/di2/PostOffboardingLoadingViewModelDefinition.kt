package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.offboarding.postoffboarding.loading.PostOffboardingViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Builds PostOffboardingViewModel with only MeRepository2. The second argument is ignored.
 */
val PostOffboardingLoadingViewModelDefinition: Function2<d_2, a_2, PostOffboardingViewModel> = { viewModeldefinitionScope: d_2, _: a_2 ->
    PostOffboardingViewModel(
        meRepository = viewModeldefinitionScope.get<MeRepository2>() as MeRepository2
    )
}
