package app.di

import eu.ralnovik.android.data.repositories.vaults.LocalVaultDataSource
import vz.a_2
import yz.d_2

/**
 * Built directly with no dependencies.
 */
val VaultsDefinition: d_2.(a_2) -> LocalVaultDataSource = {
    LocalVaultDataSource()
}
