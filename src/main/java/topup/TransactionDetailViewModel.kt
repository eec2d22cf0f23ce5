package topup

import eu.ralnovik.android.data.models.NetworkError
import eu.ralnovik.android.data.models.Transaction
import eu.ralnovik.android.data.repositories.TransactionRepository
import app.network3.BaseViewModel
import kotlinx.coroutines.Dispatchers

class TransactionDetailViewModel(
    val transactionsRepository: TransactionRepository
) : BaseViewModel<Transaction>(Dispatchers.IO) {

    var transactionId: String = ""
    override suspend fun execute(): Transaction? {
        val wrapper = transactionsRepository.getTransaction2(transactionId, 5)
        // stored errors are only replaced when the response carries some
        wrapper.errors?.takeIf { it.isNotEmpty() }?.let {
            items.clear()
            items.addAll(it)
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
        // Stored before fetch because execute reads this field rather than taking a
        // parameter, so it must be set first.
        this.transactionId = transactionId
        fetch(onSuccess, onError)
    }
}
