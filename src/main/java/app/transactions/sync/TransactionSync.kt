/*
 * Synchronises transactions: syncLastTransaction confirms the latest comment's transaction reads
 * back, then calls syncTransactionsForUser, which refreshes the current user and picks a
 * repository by its category.
 */
package app.transactions.sync

import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.NetworkError
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.repositories.GraphQueryRepository
import eu.ralnovik.android.data.repositories.TransactionRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class TransactionSync(
    private val transactionsRepository: TransactionRepository,
    private val parentTransactionsRepository: GraphQueryRepository,
    private val meRepository: MeRepository2
) {

    init {
        // The scope is created on construction but never kept.
        CoroutineScope(Dispatchers.IO + SupervisorJob())
    }

    /**
     * Takes the last node of the comments fetched for id; with none, returns a NetworkError. A
     * null comment id or unread transaction returns that read's errors (null without an id);
     * otherwise the same id is synced as a user id.
     */
    suspend fun syncLastTransaction(id: String): ResponseWrapper<Unit> {
        val lastComment = transactionsRepository.getTransactionComments(1, id, "")
            .data?.nodes?.lastOrNull() ?: return ResponseWrapper(
            errors = listOf(NetworkError())
        )

        val lastTransaction = lastComment.id?.let { transactionsRepository.readTransaction(it) }
        if (lastTransaction?.data == null) return ResponseWrapper(errors = lastTransaction?.errors)

        syncTransactionsForUser(id)

        return ResponseWrapper(data = Unit)
    }

    suspend fun syncTransactionsForUser(userId: String) {
        // A null refreshMe result or any non-parent user takes the getTransaction2 path.
        if (meRepository.refreshMe()?.type == Me.UserCategory.PARENT) {
            parentTransactionsRepository.updateTransaction(userId, 5)
        } else {
            transactionsRepository.getTransaction2(userId, 5)
        }
    }
}
