package app.di2

import app.constants.ConstantsRepository2
import app.rib.RibViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.offboarding.benefits.BenefitsViewModel
import offboarding.OffboardingInfosUseCase
import org.koin.core.scope.Scope as d_2
import org.koin.core.parameter.ParametersHolder as a_2

object BenefitsViewModelDefinition: Function2<d_2, a_2, BenefitsViewModel> {
    override fun invoke(p1: d_2, p2: a_2): BenefitsViewModel {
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
