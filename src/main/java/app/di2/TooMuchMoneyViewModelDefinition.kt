/*
 * Supplies Koin with a definition that creates an OffboardingTooMuchMoneyViewModel. Its only
 * dependency is MeRepository2 from the scope, and the ParametersHolder is never read.
 */
package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.offboarding.toomuchmoney.OffboardingTooMuchMoneyViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object TooMuchMoneyViewModelDefinition: Function2<Scope, ParametersHolder, OffboardingTooMuchMoneyViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): OffboardingTooMuchMoneyViewModel {
        return OffboardingTooMuchMoneyViewModel(scope.get<MeRepository2>())
    }
}
