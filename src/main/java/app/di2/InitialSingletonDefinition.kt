/*
 * Returns a new EmptyHolderThree each time it is invoked, needing nothing from the scope or
 * parameters.
 */
package app.di2

import app.feedback.EmptyHolderThree
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

object InitialSingletonDefinition : Function2<Scope, ParametersHolder, EmptyHolderThree> {

    override fun invoke(scope: Scope, parameters: ParametersHolder) = EmptyHolderThree()
}
