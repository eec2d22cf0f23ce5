package app.di

import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.repositories.KycRepository
import vz.a_2
import yz.d_2

/**
 * Depends only on the shared RemoteRequestExecutor.
 */
val DataRepositoryDefinition: d_2.(a_2) -> KycRepository = {
    KycRepository(a(null, RemoteRequestExecutor::class, null) as RemoteRequestExecutor)
}
