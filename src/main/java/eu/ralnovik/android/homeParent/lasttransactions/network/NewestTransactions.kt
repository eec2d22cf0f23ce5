package eu.ralnovik.android.homeParent.lasttransactions.network

import moshi.JsonClass

/**
 * Wraps the transaction list under the JSON key "nodes".
 */
@JsonClass(generateAdapter = true)
data class NewestTransactions(
    val nodes: List<Transaction>
)
