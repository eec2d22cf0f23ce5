/*
 * Koin definition that creates a LocalAtmDataSource, which takes no constructor dependencies.
 */
package app.di

import app.atm.LocalAtmDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ProviderDefinition: Scope.(ParametersHolder) -> LocalAtmDataSource = {
    LocalAtmDataSource()
}
