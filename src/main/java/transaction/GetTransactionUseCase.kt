/*
 * Fetches the single transaction whose ID was given at construction from the repository and
 * returns the response's data, which may be null. Dispatchers.IO is passed to BaseUseCase.
 */
package transaction

import eu.ralnovik.android.data.models.Transaction
import eu.ralnovik.android.data.repositories.TransactionRepository
import usecase.BaseUseCase
import kotlinx.coroutines.Dispatchers

class GetTransactionUseCase(private val transactionsRepository: TransactionRepository, private val transactionId: String) :
    BaseUseCase<Transaction>(Dispatchers.IO) {

    override suspend operator fun invoke(): Transaction? {
        return transactionsRepository.getTransaction2(transactionId, 5).data
    }
}
