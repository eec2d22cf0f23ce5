package transaction

import eu.ralnovik.android.data.models.Transaction
import eu.ralnovik.android.data.repositories.TransactionRepository
import fy.w0_2
import usecase.BaseUseCase

/**
 * Loads one transaction, fixed by the id given at construction.
 */
class GetTransactionUseCase(private val transactionsRepository: TransactionRepository, private val transactionId: String) :
    BaseUseCase<Transaction>(w0_2.d) {

    override suspend operator fun invoke(): Transaction? {
        // Yields null when the repository response carries no data, so callers must handle a
        // missing transaction.
        return transactionsRepository.getFaqItems(transactionId).data
    }
}
