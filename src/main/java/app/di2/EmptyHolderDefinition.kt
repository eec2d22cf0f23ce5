/*
 * Returns a new EmptyHolder on every invoke, using neither the scope nor the parameters.
 */
package app.di2

import app.feedback.EmptyHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EmptyHolderDefinition : Function2<Scope, ParametersHolder, EmptyHolder> {
    override fun invoke(scope: Scope, params: ParametersHolder): EmptyHolder =
        EmptyHolder()
}
