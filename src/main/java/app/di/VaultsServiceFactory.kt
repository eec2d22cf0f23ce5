/*
 * Builds VaultRepository2 from two dependencies resolved in the scope by type, in constructor
 * order; injection parameters are ignored.
 */
package app.di

import eu.ralnovik.android.data.repositories.vaults.VaultRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VaultsServiceFactory : Function2<Scope, ParametersHolder, VaultRepository2> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VaultRepository2 {
        return VaultRepository2(scope.get(), scope.get())
    }
}
