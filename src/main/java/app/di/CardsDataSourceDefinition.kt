/*
 * Koin definition that builds the ReplaceVirtualCardRemoteDataSource around the
 * RemoteRequestExecutor, resolved from the same container by class alone.
 */
package app.di

import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.repositories.cards.ReplaceVirtualCardRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CardsDataSourceDefinition: Scope.(ParametersHolder) -> ReplaceVirtualCardRemoteDataSource = {
    ReplaceVirtualCardRemoteDataSource(
        networkService = get<RemoteRequestExecutor>(),
    )
}
