/*
 * Assembles an OffboardingCheckboxViewModel from four scoped dependencies, resolving each into a
 * local first and then passing them to the constructor by position.
 */
package app.di2

import app.feedback.FeedbackEventBus
import app.rib.RibViewModel
import org.koin.core.scope.Scope
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.offboarding.checkbox.OffboardingCheckboxViewModel
import kotlin.jvm.functions.Function2
import offboarding.OffboardingInfosUseCase
import org.koin.core.parameter.ParametersHolder

object OffboardingCheckboxDefinition : Function2<Scope, ParametersHolder, OffboardingCheckboxViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): OffboardingCheckboxViewModel {
        val meRepository = scope.get<MeRepository2>()
        val offboardingInfosUseCase = scope.get<OffboardingInfosUseCase>()
        val ribViewModel = scope.get<RibViewModel>()
        val feedbackEventBus = scope.get<FeedbackEventBus>()

        // This positional order of feedback bus, MeRepository2, RibViewModel and use case differs
        // from the fetch order above, so it must be kept matching the constructor when edited.
        return OffboardingCheckboxViewModel(feedbackEventBus, meRepository, ribViewModel, offboardingInfosUseCase)
    }
}
