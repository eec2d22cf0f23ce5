/*
 * Builds VibrationFeedbackResolver from the Context bound in the resolving Koin scope.
 */
package app.di2

import android.content.Context
import app.feedback.VibrationFeedbackResolver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Parameters are ignored, and the Context is looked up by type alone.
 */
val ContextSingleDefinition: Function2<Scope, ParametersHolder, VibrationFeedbackResolver> = { singleScope: Scope, _: ParametersHolder ->
    VibrationFeedbackResolver(context = singleScope.get<Context>())
}
