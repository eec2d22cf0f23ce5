package app.di2

import app.feedback.EmptyHolderThree
import org.koin.core.scope.Scope as KoinScope
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

/**
 * Creates a new EmptyHolderThree on every call and reads nothing from the scope or parameters.
 */
object InitialSingletonDefinition : Function2<KoinScope, ParametersHolder, EmptyHolderThree> {

    override fun invoke(scope: KoinScope, parameters: ParametersHolder) = EmptyHolderThree()
}
