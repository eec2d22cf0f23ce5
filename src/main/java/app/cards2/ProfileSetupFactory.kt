/*
 * Builds a GetTransactionUseCase bound to one transaction id and backed by the scope's
 * TransactionRepository.
 */
package app.cards2

import eu.ralnovik.android.data.repositories.TransactionRepository
import transaction.GetTransactionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProfileSetupFactory : Function2<Scope, ParametersHolder, GetTransactionUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): GetTransactionUseCase {
        // first definition parameter
        val (transactionId: String) = params
        val repository = scope.get<TransactionRepository>(TransactionRepository::class, null, null)
        return GetTransactionUseCase(repository, transactionId)
    }
}
