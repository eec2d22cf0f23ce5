package app.di

import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.repositories.cards.ReplaceVirtualCardRemoteDataSource
import vz.a_2
import yz.d_2

/**
 * Needs a registered RemoteRequestExecutor, resolved by class with no qualifier.
 */
val CardsDataSourceDefinition: d_2.(a_2) -> ReplaceVirtualCardRemoteDataSource = {
    ReplaceVirtualCardRemoteDataSource(
        remoteRequestExecutor = a(null, RemoteRequestExecutor::class, null) as RemoteRequestExecutor,
    )
}
