/*
 * Koin definition that builds the bank statement remote data source on the RemoteRequestExecutor,
 * which must already be registered in the container.
 */
package app.di

import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.repositories.bankstatement.BankStatementRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val BankStatementDefinition: Scope.(ParametersHolder) -> BankStatementRemoteDataSource = {
    BankStatementRemoteDataSource(
        networkService = get<RemoteRequestExecutor>(),
    )
}
