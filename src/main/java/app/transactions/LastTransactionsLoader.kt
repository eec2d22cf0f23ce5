/*
 * Fetches the family's newest transactions from TransactionRepository and turns each returned node
 * into a LastTransactionsTransactionEntity. The results are bundled with the caller's
 * hasSingleChild flag, and a response without data passes its errors on instead.
 */
package app.transactions

import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.repositories.TransactionRepository

class LastTransactionsLoader(
    val transactionsRepository: TransactionRepository
) {

    suspend fun loadLastTransactions(hasSingleChild: Boolean): ResponseWrapper<LastTransactionsEntity> {
        // Asks for three transactions. The count is fixed here and not taken from the caller.
        val lastTransactionsResponse = transactionsRepository.getLastTransactions(
            amount = 3
        )

        return if (lastTransactionsResponse.data != null) {
            ResponseWrapper(
                data = lastTransactionsResponse.data?.me?.family?.newestTransactions?.nodes?.map {
                    LastTransactionsTransactionEntity(
                        id = it.id,
                        title = it.title,
                        processedAt = it.processedAt,
                        unreadCommentsCount = it.unreadCommentsCount,
                        categoryUrl = it.category.image?.url,
                        childAvatarUrl = it.user.avatar?.url,
                        childFirstName = it.user.firstName.orEmpty(),
                        childLastName = it.user.lastName.orEmpty(),
                        priceValue = it.amount.value,
                        priceCurrencyIsoCode = it.amount.currency.isoCode,
                        commentsTotalCount = it.comments.totalCount
                    )
                }?.let {
                    LastTransactionsEntity(
                        hasSingleChild = hasSingleChild,
                        transactions = it
                    )
                }
            )
        } else {
            ResponseWrapper(
                errors = lastTransactionsResponse.errors
            )
        }
    }
}
