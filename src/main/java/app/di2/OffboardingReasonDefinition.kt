/*
 * Builds an OtherReasonViewModel from MeRepository2, RibViewModel and FeedbackEventBus taken from
 * the scope; parameters are unused.
 */
package app.di2

import app.feedback.FeedbackEventBus
import app.rib.RibViewModel
import org.koin.core.scope.Scope
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.offboarding.reason.other.OtherReasonViewModel
import org.koin.core.parameter.ParametersHolder

object OffboardingReasonDefinition : Function2<Scope, ParametersHolder, OtherReasonViewModel> {

    /**
     * Arguments are positional, so their order must follow the constructor's.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = OtherReasonViewModel(
        scope.get<MeRepository2>(),
        scope.get<RibViewModel>(),
        scope.get<FeedbackEventBus>(),
    )
}
