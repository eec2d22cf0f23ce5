/*
 * Supplies Koin with a definition that returns a fresh EmptyHolderTwo on every call, without using
 * the scope or the parameters.
 */
package app.di2

import app.feedback.EmptyHolderTwo
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

@Suppress("UNCHECKED_CAST")
object EmptySingletonDefinition: Function2<Scope, ParametersHolder, EmptyHolderTwo> {
    override fun invoke(scope: Scope, params: ParametersHolder): EmptyHolderTwo {
        return EmptyHolderTwo()
    }
}
