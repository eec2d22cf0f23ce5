/*
 * Koin definition that creates a LocalVaultDataSource, which needs nothing else from the
 * container.
 */
package app.di

import eu.ralnovik.android.data.repositories.vaults.LocalVaultDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val VaultsDefinition: Scope.(ParametersHolder) -> LocalVaultDataSource = {
    LocalVaultDataSource()
}
