/*
 * Family payload wrapping its required newest transactions object from JSON.
 */
package eu.ralnovik.android.homeParent.lasttransactions.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Family (

    val newestTransactions: NewestTransactions
)
