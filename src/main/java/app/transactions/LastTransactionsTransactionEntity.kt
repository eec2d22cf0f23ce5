/*
 * One transaction row for display, flattened from a repository node. The last three fields default
 * to null, and LastTransactionsLoader leaves them unset.
 */
package app.transactions

import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.data.models.Transaction

data class LastTransactionsTransactionEntity(
    val id: String,
    val title: String,
    val processedAt: String,
    val categoryUrl: String?,
    val unreadCommentsCount: Int,
    val childAvatarUrl: String?,
    val childFirstName: String,
    val childLastName: String,
    val priceValue: Double,
    val priceCurrencyIsoCode: String,
    val commentsTotalCount: Int,
    val roundUpSavingTransaction: Transaction? = null,
    val globalAmount: Money? = null,
    val vaultName: String? = null
)
