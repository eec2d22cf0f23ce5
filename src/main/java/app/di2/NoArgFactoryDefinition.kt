package app.di2

import ui.offers.AccountRepository
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Returns a new AccountRepository on every call. Neither scope nor params is read.
 */
object NoArgFactoryDefinition : Function2<d_2, a_2, AccountRepository> {
    override fun invoke(scope: d_2, params: a_2): AccountRepository =
        AccountRepository()
}
