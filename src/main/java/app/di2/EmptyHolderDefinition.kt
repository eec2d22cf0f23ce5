package app.di2

import app.feedback.EmptyHolder
import vz.a_2
import yz.d_2

/**
 * Returns a new EmptyHolder on every call, with no dependencies and no arguments.
 */
object EmptyHolderDefinition : Function2<d_2, a_2, EmptyHolder> {
    override fun invoke(scope: d_2, params: a_2): EmptyHolder =
        EmptyHolder()
}
