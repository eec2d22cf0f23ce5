package app.di2

import app.transaction.TopupDetailViewModel
import eu.ralnovik.android.data.repositories.TransactionRepository

/**
 * Builds a TopupDetailViewModel; the first definition parameter is a String passed after
 * TransactionRepository.
 */
object TransactionsViewModelDefinition : Function2<yz.d_2, vz.a_2, Any> {
  override operator fun invoke(within: yz.d_2, params: vz.a_2): Any {
    // The definition parameter is read before any dependency is resolved.
    val argument: String = params.component1()
    return TopupDetailViewModel(
        within.a(null, TransactionRepository::class, null),
        argument
    )
  }
}
