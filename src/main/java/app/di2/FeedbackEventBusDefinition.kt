package app.di2

import app.feedback.FeedbackEventBus
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Creates a new FeedbackEventBus on every call. Any sharing between consumers depends on how this
 * definition is registered.
 */
object FeedbackEventBusDefinition : Function2<d_2, a_2, FeedbackEventBus> {
    override fun invoke(scope: d_2, params: a_2): FeedbackEventBus =
        FeedbackEventBus()
}
