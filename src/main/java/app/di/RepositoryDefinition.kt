/*
 * Koin definition that builds ContactRepository with the container's RemoteRequestExecutor as its
 * single positional argument.
 */
package app.di

import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.repositories.ContactRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val RepositoryDefinition: Scope.(ParametersHolder) -> ContactRepository = {
    ContactRepository(
        get<RemoteRequestExecutor>(),
    )
}
