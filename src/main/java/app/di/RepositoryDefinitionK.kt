package app.di

import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.repositories.MoneyRequestRepository
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Depends only on the shared RemoteRequestExecutor, resolved by class.
 */
val RepositoryDefinitionK: d_2.(a_2) -> MoneyRequestRepository = {
    MoneyRequestRepository(
        get<RemoteRequestExecutor>() as RemoteRequestExecutor,
    )
}
