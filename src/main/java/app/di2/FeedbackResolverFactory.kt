package app.di2

import app.feedback.BottomSheetFeedbackResolver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

/**
 * Factory for [BottomSheetFeedbackResolver].
 */
object FeedbackResolverFactory : (Scope, ParametersHolder) -> Any {
    /**
     * Takes only the scope's android context, so each call returns a new instance.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return BottomSheetFeedbackResolver(scope.androidContext())
    }
}
