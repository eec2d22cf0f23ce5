/*
 * Assembles a TransactionSync from three repositories resolved out of the Koin scope,
 * TransactionRepository, GraphQueryRepository and MeRepository2, passed to the constructor in that
 * order.
 */
package app.cards2

import eu.ralnovik.android.data.repositories.GraphQueryRepository
import eu.ralnovik.android.data.repositories.TransactionRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.transactions.sync.TransactionSync
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AuthenticationUseCaseFactory : Function2<Scope, ParametersHolder, TransactionSync> {
    /**
     * The ParametersHolder is never read, so callers supply no definition parameters; a missing
     * registration for any of the three repositories makes resolution fail.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): TransactionSync {
        val repositoryGraph = scope.get<TransactionRepository>(TransactionRepository::class, null, null)
        val graphRepository = scope.get<GraphQueryRepository>(GraphQueryRepository::class, null, null)
        val repository = scope.get<MeRepository2>(MeRepository2::class, null, null)
        return TransactionSync(repositoryGraph, graphRepository, repository)
    }
}
