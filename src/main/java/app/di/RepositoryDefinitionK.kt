/*
 * Koin definition that builds MoneyRequestRepository with the container's RemoteRequestExecutor as
 * its single positional argument.
 */
package app.di

import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.repositories.MoneyRequestRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val RepositoryDefinitionK: Scope.(ParametersHolder) -> MoneyRequestRepository = {
    MoneyRequestRepository(
        get<RemoteRequestExecutor>(),
    )
}
