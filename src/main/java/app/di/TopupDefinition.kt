/*
 * Koin definition that creates a TopUpLocalDataSource, which needs nothing else from the
 * container.
 */
package app.di

import eu.ralnovik.android.data.repositories.topup.TopUpLocalDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val TopupDefinition: Scope.(ParametersHolder) -> TopUpLocalDataSource = {
    TopUpLocalDataSource()
}
