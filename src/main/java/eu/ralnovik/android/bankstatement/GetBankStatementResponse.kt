/*
 * Wraps the bank statement data with network errors, which default to an empty list when not
 * given.
 */
package eu.ralnovik.android.bankstatement

import com.squareup.moshi.JsonClass
import eu.ralnovik.android.data.models.NetworkError

@JsonClass(generateAdapter = true)
data class GetBankStatementResponse(
    val bankStatement: GetBankStatementData,
    val errors: List<NetworkError> = emptyList()
)
