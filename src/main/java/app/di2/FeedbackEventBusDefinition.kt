/*
 * Constructs a new FeedbackEventBus each time invoke runs, reading neither the scope nor the
 * parameters.
 */
package app.di2

import app.feedback.FeedbackEventBus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FeedbackEventBusDefinition : Function2<Scope, ParametersHolder, FeedbackEventBus> {
    override fun invoke(scope: Scope, params: ParametersHolder): FeedbackEventBus =
        FeedbackEventBus()
}
