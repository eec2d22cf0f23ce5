/*
 * Builds an OffboardingViewModel from two objects resolved from the scope. A RibViewModel is given
 * as its offboarding repository and NavigationEvents as its flow navigator.
 */
package app.di2

import app.rib.RibViewModel
import eu.ralnovik.android.offboarding.OffboardingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OffboardingViewModelDefinition : Function2<Scope, ParametersHolder, OffboardingViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): OffboardingViewModel {
        return OffboardingViewModel(
            offboardingRepository = scope.get<RibViewModel>(),
            flowNavigator = scope.get<NavigationEvents>()
        )
    }
}
