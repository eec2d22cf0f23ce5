package app.di

import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.repositories.MoneyRequestRepository
import vz.a_2
import yz.d_2

/**
 * Depends only on the shared RemoteRequestExecutor, resolved by class.
 */
val RepositoryDefinitionK: d_2.(a_2) -> MoneyRequestRepository = {
    MoneyRequestRepository(
        a(null, RemoteRequestExecutor::class, null) as RemoteRequestExecutor,
    )
}
