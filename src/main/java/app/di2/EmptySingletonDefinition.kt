package app.di2

import app.feedback.EmptyHolderTwo
import org.koin.core.scope.Scope as d_2
import org.koin.core.parameter.ParametersHolder as a_2

/**
 * Takes nothing from either argument; every invocation returns a new EmptyHolderTwo.
 */
@Suppress("UNCHECKED_CAST")
object EmptySingletonDefinition: Function2<d_2, a_2, EmptyHolderTwo> {
    override fun invoke(p1: d_2, p2: a_2): EmptyHolderTwo {
        return EmptyHolderTwo()
    }
}
