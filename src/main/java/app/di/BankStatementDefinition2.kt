/*
 * Supplies Koin with a BankStatementRepository that is built around the
 * BankStatementRemoteDataSource resolved from the scope.
 */
package app.di

import eu.ralnovik.android.data.repositories.bankstatement.BankStatementRemoteDataSource
import eu.ralnovik.android.data.repositories.bankstatement.BankStatementRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BankStatementDefinition2 : Function2<Scope, ParametersHolder, BankStatementRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BankStatementRepository {
        // A remote data source is the only dependency passed here; this definition supplies no
        // local or cached layer.
        return BankStatementRepository(
            scope.get<BankStatementRemoteDataSource>()
        )
    }

}
