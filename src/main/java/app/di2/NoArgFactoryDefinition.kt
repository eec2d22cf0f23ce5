/*
 * Returns a new AccountRepository built with no arguments, ignoring both the scope and the
 * parameters.
 */
package app.di2

import ui.offers.AccountRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NoArgFactoryDefinition : Function2<Scope, ParametersHolder, AccountRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): AccountRepository =
        AccountRepository()
}
