/*
 * Holds the transaction list read from the required JSON "nodes" array.
 */
package eu.ralnovik.android.homeParent.lasttransactions.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewestTransactions(
    val nodes: List<Transaction>
)
