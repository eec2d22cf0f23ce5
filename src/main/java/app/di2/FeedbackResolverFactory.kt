package app.di2

import app.feedback.BottomSheetFeedbackResolver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for [BottomSheetFeedbackResolver].
 */
object FeedbackResolverFactory : (Scope, ParametersHolder) -> Any {
    /**
     * Takes nothing from the scope or parameters, so each call returns a new instance.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return BottomSheetFeedbackResolver()
    }
}
