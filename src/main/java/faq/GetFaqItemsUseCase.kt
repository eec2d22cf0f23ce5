package faq

import eu.ralnovik.android.data.models.FaqItem
import eu.ralnovik.android.data.repositories.TransactionRepository
import usecase.BaseUseCase
import kotlinx.coroutines.Dispatchers

/**
 * Loads the help items offered for one transaction, fixed by the id given at construction.
 */
class GetFaqItemsUseCase(private val transactionsRepository: TransactionRepository, private val transactionId: String) :
    BaseUseCase<List<FaqItem>>(Dispatchers.IO) {

    /** Null when the response carries no items, as after an error. */
    override suspend operator fun invoke(): List<FaqItem>? = transactionsRepository.getFaqItems(transactionId).data
}
