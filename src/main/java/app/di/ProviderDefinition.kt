package app.di

import app.atm.LocalAtmDataSource
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Built directly with no dependencies.
 */
val ProviderDefinition: d_2.(a_2) -> LocalAtmDataSource = {
    LocalAtmDataSource()
}
