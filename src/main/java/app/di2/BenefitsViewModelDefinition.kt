/*
 * Supplies Koin with a definition that builds a BenefitsViewModel only from dependencies looked up
 * in the calling scope. The ParametersHolder is never read.
 */
package app.di2

import app.constants.ConstantsRepository2
import app.rib.RibViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.offboarding.benefits.BenefitsViewModel
import offboarding.OffboardingInfosUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object BenefitsViewModelDefinition: Function2<Scope, ParametersHolder, BenefitsViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): BenefitsViewModel {
        // Arguments go in constructor order, and each scope.get throws if its type has no
        // registration, so all four types must be declared.
        return BenefitsViewModel(
            scope.get<OffboardingInfosUseCase>(),
            scope.get<ConstantsRepository2>(),
            scope.get<MeRepository2>(),
            scope.get<RibViewModel>()
        )
    }
}
