/*
 * Constructs an OnboardingStoryViewModel from three scope bindings: the me repository, the
 * constants repository and the analytics tracker. No caller parameters are read.
 */
package app.di2

import app.analytics.AnalyticsTracker
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.parent.story.OnboardingStoryViewModel

class MeThreeDepsViewModelDefinition : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The arguments are positional and must keep this order. Each lookup runs eagerly, so one
        // missing binding fails creation.
        return OnboardingStoryViewModel(
            scope.get<MeRepository2>(),
            scope.get<ConstantsRepository2>(),
            scope.get<AnalyticsTracker>()
        )
    }

    companion object {
        val instance = MeThreeDepsViewModelDefinition()
    }
}
