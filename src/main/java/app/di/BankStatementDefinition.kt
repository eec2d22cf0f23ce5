package app.di

import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.repositories.bankstatement.BankStatementRemoteDataSource
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Needs the shared RemoteRequestExecutor, resolved by class with no qualifier.
 */
val BankStatementDefinition: d_2.(a_2) -> BankStatementRemoteDataSource = {
    BankStatementRemoteDataSource(
        networkService = get<RemoteRequestExecutor>() as RemoteRequestExecutor,
    )
}
