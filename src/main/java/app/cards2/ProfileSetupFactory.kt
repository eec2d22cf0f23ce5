package app.cards2

import eu.ralnovik.android.data.repositories.TransactionRepository
import transaction.GetTransactionUseCase

object ProfileSetupFactory : Function2<yz.d_2, vz.a_2, GetTransactionUseCase> {
    override fun invoke(scope: yz.d_2, params: vz.a_2): GetTransactionUseCase {
        // first definition parameter
        val (transactionId: String) = params
        val repository = scope.a<TransactionRepository>(null, TransactionRepository::class, null)
        return GetTransactionUseCase(repository, transactionId)
    }
}
