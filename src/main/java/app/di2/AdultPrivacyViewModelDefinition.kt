package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.settings.adultPrivacy.AdultPrivacyViewModel
import app.feedback.FeedbackEventBus
import kotlin.jvm.internal.Lambda
import params.ParametersHolder
import scopes.KoinScope

/**
 * Factory for AdultPrivacyViewModel. It has two positional scope dependencies: MeRepository2, then
 * FeedbackEventBus. Any caller parameters are ignored.
 */
class AdultPrivacyViewModelDefinition : Lambda<Any?>(2), Function2<KoinScope, ParametersHolder, Any?> {

    override fun invoke(scope: KoinScope, parameters: ParametersHolder): Any {
        return AdultPrivacyViewModel(
            scope.get(qualifier = null, clazz = MeRepository2::class, parameters = null) as MeRepository2,
            scope.get(qualifier = null, clazz = FeedbackEventBus::class, parameters = null) as FeedbackEventBus
        )
    }

    companion object {
        val instance = AdultPrivacyViewModelDefinition()
    }
}
