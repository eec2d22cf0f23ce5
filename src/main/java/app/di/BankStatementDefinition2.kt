package app.di

import eu.ralnovik.android.data.repositories.bankstatement.BankStatementRemoteDataSource
import eu.ralnovik.android.data.repositories.bankstatement.BankStatementRepository
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Binds BankStatementRepository, not the remote data source; that source must already be
 * resolvable from this scope.
 */
object BankStatementDefinition2 : Function2<d_2, a_2, BankStatementRepository> {
    override fun invoke(scope: d_2, parameters: a_2): BankStatementRepository {
        return BankStatementRepository(
            scope.get<BankStatementRemoteDataSource>() as BankStatementRemoteDataSource
        )
    }

}
