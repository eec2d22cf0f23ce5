package topup

import eu.ralnovik.android.data.models.NetworkError
import eu.ralnovik.android.data.models.Transaction
import eu.ralnovik.android.data.repositories.TransactionRepository
import or.BaseViewModel
import kotlinx.coroutines.Dispatchers

class TransactionDetailViewModel(
    val transactionsRepository: TransactionRepository
) : BaseViewModel<Transaction>(Dispatchers.IO) {

    var transactionId: String = ""
    override suspend fun fetchTransaction(): Transaction? {
        val wrapper = transactionsRepository.getTransaction(transactionId, 5)
        // stored errors are only replaced when the response carries some
        wrapper.errors?.takeIf { it.isNotEmpty() }?.let {
            errors.clear()
            errors.addAll(it)
        }
        // Null when the repository returns no transaction; any errors the response carried are
        // already stored above.
        return wrapper.data
    }

    fun loadTransaction(
        transactionId: String,
        onSuccess: (suspend (Transaction) -> Unit),
        onError: (suspend (NetworkError) -> Unit)
    ) {
        // Stored before request because fetchTransaction reads this field rather than taking a
        // parameter, so it must be set first.
        this.transactionId = transactionId
        request(onSuccess, onError)
    }
}
