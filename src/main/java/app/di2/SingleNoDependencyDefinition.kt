/*
 * Returns a new LegacyFeedbackUi on each invoke. It reads nothing from the scope or from the
 * caller's parameters, so it depends on no other bindings.
 */
package app.di2

import app.feedback.LegacyFeedbackUi
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SingleNoDependencyDefinition : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return LegacyFeedbackUi()
    }

    companion object {
        val instance = SingleNoDependencyDefinition()
    }
}
