/*
 * Koin definition producing a VaultRepository from one dependency looked up in the scope by the
 * constructor's parameter type.
 */
package app.di

import eu.ralnovik.android.data.repositories.vaults.VaultRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VaultRepositoryFactory : Function2<Scope, ParametersHolder, VaultRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VaultRepository {
        return VaultRepository(scope.get())
    }
}
