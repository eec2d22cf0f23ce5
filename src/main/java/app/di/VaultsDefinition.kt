package app.di

import eu.ralnovik.android.data.repositories.vaults.LocalVaultDataSource
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Built directly with no dependencies.
 */
val VaultsDefinition: d_2.(a_2) -> LocalVaultDataSource = {
    LocalVaultDataSource()
}
