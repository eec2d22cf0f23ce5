package app.di

import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.repositories.ContactRepository
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Needs only the shared RemoteRequestExecutor, resolved from the container.
 */
val RepositoryDefinition: d_2.(a_2) -> ContactRepository = {
    ContactRepository(
        get<RemoteRequestExecutor>() as RemoteRequestExecutor,
    )
}
