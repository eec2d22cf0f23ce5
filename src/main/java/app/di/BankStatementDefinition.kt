package app.di

import app.network.RemoteRequestExecutor
import eu.ralnovik.android.data.repositories.bankstatement.BankStatementRemoteDataSource
import vz.a_2
import yz.d_2

/**
 * Needs the shared RemoteRequestExecutor, resolved by class with no qualifier.
 */
val BankStatementDefinition: d_2.(a_2) -> BankStatementRemoteDataSource = {
    BankStatementRemoteDataSource(
        remoteRequestExecutor = a(null, RemoteRequestExecutor::class, null) as RemoteRequestExecutor,
    )
}
