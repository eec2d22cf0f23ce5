/*
 * Koin definition that builds KycRepository on the RemoteRequestExecutor, resolved from the
 * container by class.
 */
package app.di

import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.repositories.KycRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val DataRepositoryDefinition: Scope.(ParametersHolder) -> KycRepository = {
    KycRepository(get<RemoteRequestExecutor>())
}
