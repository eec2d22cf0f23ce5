package app.cards2

import eu.ralnovik.android.data.repositories.GraphQueryRepository
import eu.ralnovik.android.data.repositories.TransactionRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.transactions.sync.TransactionSync

object AuthenticationUseCaseFactory : Function2<yz.d_2, vz.a_2, TransactionSync> {
    /**
     * Resolves three repositories without qualifiers; the TransactionSync constructor takes them
     * in this order: transaction, graph query, me.
     */
    override fun invoke(scope: yz.d_2, params: vz.a_2): TransactionSync {
        val repositoryGraph = scope.a<TransactionRepository>(null, TransactionRepository::class, null)
        val graphRepository = scope.a<GraphQueryRepository>(null, GraphQueryRepository::class, null)
        val repository = scope.a<MeRepository2>(null, MeRepository2::class, null)
        return TransactionSync(repositoryGraph, graphRepository, repository)
    }
}
