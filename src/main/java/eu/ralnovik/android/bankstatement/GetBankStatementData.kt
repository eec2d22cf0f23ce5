/*
 * Holds the url returned for a requested bank statement.
 */
package eu.ralnovik.android.bankstatement

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetBankStatementData(
    val url: String
)
