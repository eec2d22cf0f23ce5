package app.di2

import app.constants.ConstantsRepository2
import app.rib.RibViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.offboarding.benefits.BenefitsViewModel
import offboarding.OffboardingInfosUseCase
import yz.d_2
import vz.a_2

object BenefitsViewModelDefinition: Function2<d_2, a_2, BenefitsViewModel> {
    override fun invoke(p1: d_2, p2: a_2): BenefitsViewModel {
        // Argument order is use case, constants, me repository, rib view model; reordering
        // resolutions needs matching constructor changes.
        return BenefitsViewModel(
            p1.a(null, OffboardingInfosUseCase::class, null) as OffboardingInfosUseCase,
            p1.a(null, ConstantsRepository2::class, null) as ConstantsRepository2,
            p1.a(null, MeRepository2::class, null) as MeRepository2,
            p1.a(null, RibViewModel::class, null) as RibViewModel
        )
    }
}
