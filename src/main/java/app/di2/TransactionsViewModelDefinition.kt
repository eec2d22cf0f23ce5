package app.di2

import app.transaction.TopupDetailViewModel
import eu.ralnovik.android.data.repositories.TransactionRepository

/**
 * Builds a TopupDetailViewModel; the first definition parameter is a String passed after
 * TransactionRepository.
 */
object TransactionsViewModelDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
  override operator fun invoke(within: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): Any {
    // The definition parameter is read before any dependency is resolved.
    val argument: String = params.component1()
    return TopupDetailViewModel(
        within.get<TransactionRepository>(),
        argument
    )
  }
}
