/*
 * Supplies Koin with a definition, visible only inside its module, that builds an
 * OffboardingPerkViewModel from four scope-resolved dependencies. Caller parameters are ignored.
 */
package app.di2

import app.analytics.AnalyticsTracker
import app.feedback.FeedbackEventBus
import app.rib.RibViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.offboarding.perk.OffboardingPerkViewModel
import offboarding.OffboardingInfosUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object PerkViewModelDefinition: Function2<Scope, ParametersHolder, OffboardingPerkViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): OffboardingPerkViewModel {
        // Dependencies are resolved in this order before being passed to the constructor
        val offboardingInfosUseCase = scope.get<OffboardingInfosUseCase>()
        val ribViewModel = scope.get<RibViewModel>()
        val meRepository = scope.get<MeRepository2>()
        val feedbackEventBus = scope.get<FeedbackEventBus>()
        // Constructor order is the reverse of the lookup order: feedback bus, me repository, rib
        // view model, then the offboarding infos use case. Keep the arguments matched to the
        // constructor, not to the lookup sequence above. If any lookup throws, the later ones are
        // never attempted.
        return OffboardingPerkViewModel(
    feedbackEventBus,
    meRepository,
    ribViewModel ,
  offboardingInfosUseCase)
    }
}
