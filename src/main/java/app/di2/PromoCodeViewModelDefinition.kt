package app.di2

import cardstate.CardStateInteractor
import codeapply.PromoCodeViewModel
import app.feedback.FeedbackEventBus
import kotlin.jvm.internal.Lambda
import params.ParametersHolder
import scopes.KoinScope

/**
 * Factory for PromoCodeViewModel. Both arguments are named, so reordering them here does not
 * change which dependency reaches which constructor parameter.
 */
class PromoCodeViewModelDefinition : Lambda<Any?>(2), Function2<KoinScope, ParametersHolder, Any?> {

    override fun invoke(scope: KoinScope, parameters: ParametersHolder): Any {
        return PromoCodeViewModel(
            cardStateInteractor = scope.get(qualifier = null, clazz = CardStateInteractor::class, parameters = null) as CardStateInteractor,
            eventBus = scope.get(qualifier = null, clazz = FeedbackEventBus::class, parameters = null) as FeedbackEventBus
        )
    }

    companion object {
        val instance = PromoCodeViewModelDefinition()
    }
}
