/*
 * Creates a PromoCodeViewModel from two scope bindings and no caller parameters.
 */
package app.di2

import app.checkcode.CardStateInteractor
import codeapply.PromoCodeViewModel
import app.feedback.FeedbackEventBus
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PromoCodeViewModelDefinition : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The CardStateInteractor binding fills applyPromoCodeUseCase and the FeedbackEventBus
        // binding fills feedbackManager. Because the arguments are named, this mapping does not
        // depend on their order.
        return PromoCodeViewModel(
            applyPromoCodeUseCase = scope.get<CardStateInteractor>(),
            feedbackManager = scope.get<FeedbackEventBus>()
        )
    }

    companion object {
        val instance = PromoCodeViewModelDefinition()
    }
}
