/*
 * Returns a new EmptyDialogService on every invoke, ignoring both the scope and the parameters.
 */
package app.di2

import app.dialog.EmptyDialogService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmptyServiceFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any = EmptyDialogService()
}
