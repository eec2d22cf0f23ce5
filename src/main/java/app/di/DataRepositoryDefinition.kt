package app.di

import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.repositories.KycRepository
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Depends only on the shared RemoteRequestExecutor.
 */
val DataRepositoryDefinition: d_2.(a_2) -> KycRepository = {
    KycRepository(get<RemoteRequestExecutor>() as RemoteRequestExecutor)
}
