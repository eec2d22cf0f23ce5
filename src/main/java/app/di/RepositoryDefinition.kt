package app.di

import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.repositories.ContactRepository
import vz.a_2
import yz.d_2

/**
 * Needs only the shared RemoteRequestExecutor, resolved from the container.
 */
val RepositoryDefinition: d_2.(a_2) -> ContactRepository = {
    ContactRepository(
        a(null, RemoteRequestExecutor::class, null) as RemoteRequestExecutor,
    )
}
