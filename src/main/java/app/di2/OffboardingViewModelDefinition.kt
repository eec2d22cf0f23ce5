package app.di2

import app.rib.RibViewModel
import eu.ralnovik.android.offboarding.OffboardingViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Builds an OffboardingViewModel. NavigationEvents is referenced without an import, so it must be
 * declared in app.di2.
 */
object OffboardingViewModelDefinition : Function2<d_2, a_2, OffboardingViewModel> {
    override fun invoke(scope: d_2, params: a_2): OffboardingViewModel {
        return OffboardingViewModel(
            offboardingRepository = scope.get<RibViewModel>() as RibViewModel,
            flowNavigator = scope.get<NavigationEvents>() as NavigationEvents
        )
    }
}
