/*
 * Produces an AdultPrivacyViewModel wired to the me repository and the feedback event bus, both
 * looked up in the scope on every invoke. Caller parameters are not read.
 */
package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.settings.adultPrivacy.AdultPrivacyViewModel
import app.feedback.FeedbackEventBus
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AdultPrivacyViewModelDefinition : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Both lookups run before construction, so a missing binding for either type stops
        // creation.
        return AdultPrivacyViewModel(
            scope.get<MeRepository2>(),
            scope.get<FeedbackEventBus>()
        )
    }

    companion object {
        val instance = AdultPrivacyViewModelDefinition()
    }
}
