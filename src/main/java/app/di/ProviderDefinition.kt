package app.di

import app.atm.LocalAtmDataSource
import vz.a_2
import yz.d_2

/**
 * Built directly with no dependencies.
 */
val ProviderDefinition: d_2.(a_2) -> LocalAtmDataSource = {
    LocalAtmDataSource()
}
