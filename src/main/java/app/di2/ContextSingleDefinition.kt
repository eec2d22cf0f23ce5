package app.di2

import android.content.Context
import app.feedback.VibrationFeedbackResolver
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Builds VibrationFeedbackResolver with the Context returned for Context::class.
 */
val ContextSingleDefinition: Function2<d_2, a_2, VibrationFeedbackResolver> = { singleScope: d_2, _: a_2 ->
    VibrationFeedbackResolver(context = singleScope.get<Context>() as Context)
}
