package app.di2

import app.rib.RibViewModel
import eu.ralnovik.android.offboarding.OffboardingViewModel
import vz.a_2
import yz.d_2

/**
 * Builds an OffboardingViewModel. NavigationEvents is referenced without an import, so it must be
 * declared in app.di2.
 */
object OffboardingViewModelDefinition : Function2<d_2, a_2, OffboardingViewModel> {
    override fun invoke(scope: d_2, params: a_2): OffboardingViewModel {
        return OffboardingViewModel(
            ribViewModel = scope.a(null, RibViewModel::class, null) as RibViewModel,
            navigationEvents = scope.a(null, NavigationEvents::class, null) as NavigationEvents
        )
    }
}
