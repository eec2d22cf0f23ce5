/*
 * Holds the newest transactions and whether the family has a single child.
 */
package app.transactions

data class LastTransactionsEntity(
    val hasSingleChild: Boolean,
    val transactions: List<LastTransactionsTransactionEntity>
)
