/*
 * Builds an AuthRepository for Koin, taking its one dependency from the scope by type and ignoring
 * injection parameters.
 */
package app.di

import eu.ralnovik.android.data.repositories.AuthRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PaymentRepositoryFactory : Function2<Scope, ParametersHolder, AuthRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthRepository {
        return AuthRepository(scope.get())
    }
}
