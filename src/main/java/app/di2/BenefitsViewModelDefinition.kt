package app.di2

import app.constants.ConstantsRepository2
import app.rib.RibViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.offboarding.benefits.BenefitsViewModel
import offboarding.OffboardingInfosUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object BenefitsViewModelDefinition: Function2<Scope, ParametersHolder, BenefitsViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): BenefitsViewModel {
        // Argument order is use case, constants, me repository, rib view model; reordering
        // resolutions needs matching constructor changes.
        return BenefitsViewModel(
            p1.get<OffboardingInfosUseCase>() as OffboardingInfosUseCase,
            p1.get<ConstantsRepository2>() as ConstantsRepository2,
            p1.get<MeRepository2>() as MeRepository2,
            p1.get<RibViewModel>() as RibViewModel
        )
    }
}
