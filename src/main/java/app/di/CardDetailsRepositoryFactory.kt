/*
 * Produces a GooglePayRepository for Koin, resolving its one constructor argument from the scope
 * by the type the constructor expects.
 */
package app.di

import eu.ralnovik.android.data.repositories.GooglePayRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CardDetailsRepositoryFactory : Function2<Scope, ParametersHolder, GooglePayRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GooglePayRepository {
        return GooglePayRepository(scope.get())
    }
}
