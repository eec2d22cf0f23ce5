package app.di2

import googlepay.GooglePayManager
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

object SessionStoreDefinition : Function2<d_2, a_2, GooglePayManager> {
    override fun invoke(p1: d_2, p2: a_2): GooglePayManager {
        // A new instance is built on each call, with nothing taken from the scope.
        return GooglePayManager()
    }
}
