/*
 * Holds two Koin definitions: one builds a TopupDetailViewModel from TransactionRepository plus a
 * String parameter, the other builds a TransactionsViewModel from LastTransactionsLoader and
 * MeRepository2 and ignores parameters.
 */
package app.di2

import app.transaction.TopupDetailViewModel
import eu.ralnovik.android.data.repositories.TransactionRepository
import app.transactions.LastTransactionsLoader
import org.koin.core.scope.Scope
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import transactions.TransactionsViewModel

object TransactionsViewModelDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
  override operator fun invoke(within: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): Any {
    // The definition parameter is read before any dependency is resolved.
    val argument: String = params.component1()
    // The String, read first via component1, is passed second, after the repository.
    return TopupDetailViewModel(
        within.get<TransactionRepository>(),
        argument
    )
  }
}

/**
 * Its result type is TransactionsViewModel, not Any as in the other definitions.
 */
object TransactionsViewModelDefinition2 : Function2<Scope, ParametersHolder, TransactionsViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder) = TransactionsViewModel(
        scope.get<LastTransactionsLoader>(),
        scope.get<MeRepository2>(),
    )
}
