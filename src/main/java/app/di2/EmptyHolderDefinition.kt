package app.di2

import app.feedback.EmptyHolder
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Returns a new EmptyHolder on every call, with no dependencies and no arguments.
 */
object EmptyHolderDefinition : Function2<d_2, a_2, EmptyHolder> {
    override fun invoke(scope: d_2, params: a_2): EmptyHolder =
        EmptyHolder()
}
