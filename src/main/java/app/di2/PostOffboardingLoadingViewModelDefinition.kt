/*
 * Provides a Koin definition that builds PostOffboardingViewModel with MeRepository2 as its only
 * dependency.
 */
package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.offboarding.postoffboarding.loading.PostOffboardingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Injection-time parameters are discarded, and the repository is resolved by type from the calling
 * scope.
 */
val PostOffboardingLoadingViewModelDefinition: Function2<Scope, ParametersHolder, PostOffboardingViewModel> = { viewModeldefinitionScope: Scope, _: ParametersHolder ->
    PostOffboardingViewModel(
        meRepository = viewModeldefinitionScope.get<MeRepository2>()
    )
}
