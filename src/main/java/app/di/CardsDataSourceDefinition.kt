package app.di

import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.repositories.cards.ReplaceVirtualCardRemoteDataSource
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Needs a registered RemoteRequestExecutor, resolved by class with no qualifier.
 */
val CardsDataSourceDefinition: d_2.(a_2) -> ReplaceVirtualCardRemoteDataSource = {
    ReplaceVirtualCardRemoteDataSource(
        networkService = get<RemoteRequestExecutor>() as RemoteRequestExecutor,
    )
}
